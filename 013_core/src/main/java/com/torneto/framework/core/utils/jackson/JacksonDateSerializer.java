/*
 * Writes each Date as a string in a configurable SimpleDateFormat pattern, using the JVM's default
 * time zone.
 */
package com.torneto.framework.core.utils.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date 按指定格式输出
 */
public class JacksonDateSerializer extends JsonSerializer<Date> {

    /**
     * Changing this through setFormat affects every later use of the same instance.
     */
    private String format = "yyyy-MM-dd HH:mm:ss";

    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    public void serialize(Date value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        // A new formatter is made per call, because one SimpleDateFormat must not be shared across
        // threads.
        gen.writeString(new SimpleDateFormat(format).format(value));
    }
}
