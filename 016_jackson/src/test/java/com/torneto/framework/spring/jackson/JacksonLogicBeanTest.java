/*
 * Checks that a SimpleJacksonLogic bean declared by the application is used in place of the
 * framework's default when the ObjectMapper is built.
 */
package com.torneto.framework.spring.jackson;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torneto.framework.spring.core.annotation.EnableSpringCore;
import com.torneto.framework.spring.jackson.annotation.EnableSpringJackson;
import com.torneto.framework.spring.jackson.logic.SimpleJacksonLogic;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;

@SpringBootTest
class JacksonLogicBeanTest {

    @SpringBootConfiguration
    @EnableAutoConfiguration
    @EnableSpringCore
    @EnableSpringJackson
    static class App {
        @Bean
        SimpleJacksonLogic applicationJacksonLogic() {
            // Overrides createModule to return null; the assertion below relies on the mapper then
            // keeping Jackson's usual number output.
            return new SimpleJacksonLogic() {
                @Override
                protected com.fasterxml.jackson.databind.Module createModule() {
                    return null;
                }
            };
        }
    }

    @Autowired
    private ObjectMapper objectMapper;

    @Test
    void applicationLogicReplacesTheDefault() throws Exception {
        // A Long written as a bare 5, not the quoted "5" that SpringJacksonTest expects, shows
        // that this bean replaced the default logic.
        assertEquals("{\"id\":5}", objectMapper.writeValueAsString(java.util.Collections.singletonMap("id", 5L)));
    }
}
