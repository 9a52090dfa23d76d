/*
 * JSON conversion through one shared Jackson ObjectMapper with default settings. Every method
 * wraps any failure in an IllegalArgumentException that keeps the original as its cause.
 */
package com.torneto.lang.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

/**
 * JSON 工具类
 */
public class JsonUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String toJsonString(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public static <T> T parseObject(String json, Class<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public static <T> List<T> parseArray(String json, Class<T> type) {
        try {
            // A collection type is built so each element is read as the given class rather than as
            // a generic map.
            return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, type));
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
