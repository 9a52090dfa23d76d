/*
 * Entry serializer named by @DictSerialize. Jackson asks it once per property for a
 * property-specific serializer, and it answers with a DataDictJsonSerializer that carries the
 * annotation's dictionary type, suffix and target field plus the property's name.
 */
package com.torneto.framework.spring.datadict.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;
import com.torneto.framework.spring.datadict.annotation.DictSerialize;

import java.io.IOException;

/**
 * 自定义DictLabel Jackson序列化
 *
 */
public class DataDictContextualSerializer extends JsonSerializer<Object> implements ContextualSerializer {
    @Override
    public JsonSerializer<?> createContextual(SerializerProvider prov, BeanProperty property) throws JsonMappingException {
        if (property == null) {
            return prov.findNullValueSerializer(property);
        }

        DictSerialize dictSerialize = property.getAnnotation(DictSerialize.class);
        // Without the annotation on this property, the type's ordinary serializer is used, so
        // output matches plain Jackson.
        if (dictSerialize == null) {
            return prov.findValueSerializer(property.getType(), property);
        } else {
            return new DataDictJsonSerializer(dictSerialize.value(), property.getName(), dictSerialize.targetSuffix(), dictSerialize.targetField());
        }
    }

    /**
     * Writes nothing; the JSON comes from the serializer that createContextual returns.
     */
    @Override
    public void serialize(Object value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        // do nothing
    }
}
