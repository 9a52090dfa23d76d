/*
 * Default Jackson setup: the builder gets the JVM default time zone, and the mapper built from it
 * gets a module with custom Long, long and Date handling. createObjectMapper builds the mapper
 * first, then registers whatever createModule returns, skipping null, so a subclass can override
 * createModule or drop the module.
 */
package com.torneto.framework.spring.jackson.logic;

import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.torneto.framework.core.utils.SpringUtils;
import com.torneto.framework.core.utils.jackson.JacksonDateDeserializer;
import com.torneto.framework.core.utils.jackson.JacksonDateSerializer;
import com.torneto.framework.core.utils.jackson.JacksonLongSerializer;

import java.util.Date;
import java.util.TimeZone;

import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;

/**
 * 默认： 简单的处理 jackson 信息 
 *
 */
public class SimpleJacksonLogic implements JacksonLogic {

	@Override
	public void onCreateJackson2ObjectMapperBuilder(Jackson2ObjectMapperBuilder jacksonObjectMapperBuilder) {
		jacksonObjectMapperBuilder.timeZone(TimeZone.getDefault());
	}

	@Override
	public ObjectMapper createObjectMapper(Jackson2ObjectMapperBuilder builder) {
		// createXmlMapper(false) makes build() return a plain JSON ObjectMapper rather than an XML
		// one.
		ObjectMapper objectMapper = builder.createXmlMapper(false).build();
		Module module = createModule();
		if (module != null) {
			objectMapper.registerModules(module);
		}
		return objectMapper;
	}

	protected Module createModule() {
		SimpleModule simpleModule = new SimpleModule();
		// Long 类型序列化
		simpleModule.addSerializer(Long.class, JacksonLongSerializer.getInstance());
		// The primitive type is registered too, because Jackson looks up serializers for long
		// separately from Long.
		simpleModule.addSerializer(long.class, JacksonLongSerializer.getInstance());
		// Date 类型序列化
		JacksonDateSerializer jacksonDateSerializer = new JacksonDateSerializer();
		// Date output follows spring.jackson.date-format when set, else a year-month-day
		// hours:minutes:seconds pattern.
		jacksonDateSerializer.setFormat(SpringUtils.getProperty("spring.jackson.date-format", "yyyy-MM-dd HH:mm:ss"));
		simpleModule.addSerializer(Date.class, jacksonDateSerializer);
		// Date 类型反序列化
		simpleModule.addDeserializer(Date.class, JacksonDateDeserializer.getInstance());
		return simpleModule;
	}

}
