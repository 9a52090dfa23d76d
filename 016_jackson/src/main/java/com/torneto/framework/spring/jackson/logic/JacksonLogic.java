/*
 * Declares the two hooks used to configure Jackson: one adjusts a Spring ObjectMapper builder, the
 * other builds the mapper from it.
 */
package com.torneto.framework.spring.jackson.logic;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.http.converter.json.Jackson2ObjectMapperBuilder;

public interface JacksonLogic {
	
	void onCreateJackson2ObjectMapperBuilder(Jackson2ObjectMapperBuilder jacksonObjectMapperBuilder);

	ObjectMapper createObjectMapper(Jackson2ObjectMapperBuilder builder);
	
}
