/*
 * Jackson serializer that writes each Long as a quoted JSON string. One stateless instance is
 * shared.
 */
package com.torneto.framework.core.utils.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Long 以字符串输出，避免前端精度丢失
 */
public class JacksonLongSerializer extends JsonSerializer<Long> {

    private static final JacksonLongSerializer INSTANCE = new JacksonLongSerializer();

    public static JacksonLongSerializer getInstance() {
        return INSTANCE;
    }

    @Override
    public void serialize(Long value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        // 42 is written as "42" with quotes, so clients receive the exact digits as text.
        gen.writeString(value.toString());
    }
}
