/*
 * Starts a Spring Boot context with a configured date format and checks how the resulting
 * ObjectMapper writes and reads longs and dates.
 */
package com.torneto.framework.spring.jackson;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torneto.framework.spring.core.annotation.EnableSpringCore;
import com.torneto.framework.spring.jackson.annotation.EnableSpringJackson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(properties = "spring.jackson.date-format=yyyy/MM/dd HH:mm")
class SpringJacksonTest {

    @SpringBootConfiguration
    @EnableAutoConfiguration
    @EnableSpringCore
    @EnableSpringJackson
    static class App {
    }

    /**
     * Public fields and a default constructor let Jackson handle this class without annotations.
     */
    public static class Bean {
        public Long id;
        public long count;
        public Date time;
    }

    @Autowired
    private ObjectMapper objectMapper;

    @Test
    void longsAsStringsAndDatesInConfiguredFormat() throws Exception {
        Bean bean = new Bean();
        bean.id = 1234567890123456789L;
        bean.count = 7;
        // Parsed in the JVM default time zone, so the expected formatted time matches only if the
        // mapper formats in that same zone.
        bean.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-05 06:07");
        String json = objectMapper.writeValueAsString(bean);
        // Both the boxed and the primitive long come out as JSON strings, and the date uses the
        // yyyy/MM/dd HH:mm pattern set in the test properties.
        assertEquals("{\"id\":\"1234567890123456789\",\"count\":\"7\",\"time\":\"2024/03/05 06:07\"}", json);
        Bean back = objectMapper.readValue(json, Bean.class);
        assertEquals(bean.time, back.time);
        assertEquals(bean.id, back.id);
        // Reading also accepts a date with dashes and seconds, and a bare number of epoch
        // milliseconds.
        assertEquals(bean.time, objectMapper.readValue("{\"time\":\"2024-03-05 06:07:00\"}", Bean.class).time);
        assertEquals(bean.time, objectMapper.readValue("{\"time\":" + bean.time.getTime() + "}", Bean.class).time);
    }
}
