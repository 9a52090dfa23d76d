/*
 * Registers Spring beans that route Jackson setup through JacksonLogicUtils: a builder customizer
 * that lets the chosen logic adjust the builder, and an ObjectMapper built from that builder by
 * the same logic. Either bean backs off when the context already holds a bean of its type.
 */
package com.torneto.framework.spring.jackson.config;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torneto.framework.spring.jackson.util.JacksonLogicUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.jackson.Jackson2ObjectMapperBuilderCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;

@Configuration
public class SpringJacksonAutoConfiguration implements InitializingBean {

	private static final Logger LOGGER = LoggerFactory.getLogger(SpringJacksonAutoConfiguration.class);

	@Override
	public void afterPropertiesSet() throws Exception {
		// Runs after the container has set this bean's properties, logging that the configuration
		// was loaded.
		LOGGER.info("---------- [rs-framework-spring-jackson] SpringJacksonAutoConfiguration Initializing ----------");
	}

	@Bean
	@ConditionalOnMissingBean
	public Jackson2ObjectMapperBuilderCustomizer jacksonObjectMapperBuilderCustomizer() {
		// The lambda resolves the logic only when Spring applies the customizer to a builder.
		return jacksonObjectMapperBuilder -> JacksonLogicUtils.onCreateJackson2ObjectMapperBuilder(jacksonObjectMapperBuilder);
	}

	@Bean
	@ConditionalOnMissingBean
	public ObjectMapper jacksonObjectMapper(Jackson2ObjectMapperBuilder builder) {
		return JacksonLogicUtils.createObjectMapper(builder);
	}

}
