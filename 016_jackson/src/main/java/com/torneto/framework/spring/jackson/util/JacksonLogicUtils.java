/*
 * Static entry point that resolves one JacksonLogic and forwards both Jackson hooks to it. The
 * logic is held in a Singleton created with the interface class, and getInstance receives the
 * lookup as a supplier.
 */
package com.torneto.framework.spring.jackson.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torneto.framework.core.lang.Singleton;
import com.torneto.framework.core.utils.SpringUtils;
import com.torneto.framework.spring.jackson.logic.JacksonLogic;
import com.torneto.framework.spring.jackson.logic.SimpleJacksonLogic;

import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;

public class JacksonLogicUtils {

	private static final Singleton<JacksonLogic> SINGLETON = new Singleton<JacksonLogic>(JacksonLogic.class);

	public static JacksonLogic getJacksonLogic() {
		// A JacksonLogic bean from the Spring context comes first; when getBeansOfTypeSingle
		// returns null, SimpleJacksonLogic is used instead.
		return SINGLETON.getInstance(() -> {
			// 优先从配置中获取
			JacksonLogic jacksonLogic = SpringUtils.getBeansOfTypeSingle(JacksonLogic.class);
			// 获取不到使用默认的
			if (jacksonLogic == null) {
				jacksonLogic = new SimpleJacksonLogic();
			}
			return jacksonLogic;
		});

	}
	
	public static void onCreateJackson2ObjectMapperBuilder(Jackson2ObjectMapperBuilder jacksonObjectMapperBuilder) {
		getJacksonLogic().onCreateJackson2ObjectMapperBuilder(jacksonObjectMapperBuilder);
	}
	
	public static ObjectMapper createObjectMapper(Jackson2ObjectMapperBuilder builder) {
		return getJacksonLogic().createObjectMapper(builder);
	}

}
