/*
 * Jackson deserializer for Date that accepts epoch milliseconds or any pattern DateUtils.parseDate
 * knows. One stateless instance is shared.
 */
package com.torneto.framework.core.utils.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.torneto.framework.core.utils.DateUtils;

import java.io.IOException;
import java.util.Date;

/**
 * Date 读取：常见日期格式或毫秒时间戳
 */
public class JacksonDateDeserializer extends JsonDeserializer<Date> {

    private static final JacksonDateDeserializer INSTANCE = new JacksonDateDeserializer();

    public static JacksonDateDeserializer getInstance() {
        return INSTANCE;
    }

    @Override
    public Date deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        String text = p.getText().trim();
        if (text.isEmpty()) {
            return null;
        }
        // A JSON number also arrives here as its text. An all-digit date string is read as
        // milliseconds, not as a date. More digits than a long holds make Long.parseLong throw
        // NumberFormatException.
        if (text.matches("-?\\d+")) {
            return new Date(Long.parseLong(text));
        }
        Date date = DateUtils.parseDate(text);
        if (date == null) {
            // By default Jackson throws a format error here, unless a registered problem handler
            // supplies a value.
            return (Date) ctxt.handleWeirdStringValue(Date.class, text, "unknown date format");
        }
        return date;
    }
}
