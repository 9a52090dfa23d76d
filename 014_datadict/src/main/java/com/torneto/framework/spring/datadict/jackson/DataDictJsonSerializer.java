/*
 * Writes a property's own value and then a sibling field holding its dictionary label. For
 * example, a status property with suffix Name yields both "status" and "statusName". The target
 * name and the label come from the logic that DataDictLogicUtils supplies.
 */
package com.torneto.framework.spring.datadict.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.torneto.framework.spring.datadict.util.DataDictLogicUtils;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;

public class DataDictJsonSerializer extends JsonSerializer<Object> {
    private static final Logger LOGGER = LoggerFactory.getLogger(DataDictJsonSerializer.class);

    /**
     * Set once per annotated property by DataDictContextualSerializer. dictType selects the
     * dictionary, and sourceField is the JSON property name used to build the target name.
     */
    private String dictType;
    private String sourceField;
    private String targetSuffix;
    private String targetField;

    public DataDictJsonSerializer(String dictType, String sourceField, String targetSuffix, String targetField) {
        this.dictType = dictType;
        this.sourceField = sourceField;
        this.targetSuffix = targetSuffix;
        this.targetField = targetField;
    }

    @Override
    public void serialize(Object value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        // write value
        gen.writeObject(value);

        // write dict
        String newFieldName = DataDictLogicUtils.getDataDictLogic().getFieldName(sourceField, targetSuffix, targetField);
        // Jackson has already opened the source field, so writing this second name adds a new
        // field to the same object.
        gen.writeFieldName(newFieldName);
        if (value == null) {
            gen.writeNull();
            return;
        }
        try {
            String dictLabel = DataDictLogicUtils.getDataDictLogic().getDictLabel(dictType, value.toString());
            if (dictLabel != null) {
                gen.writeString(dictLabel);
            } else {
                gen.writeNull();
            }
        } catch (BeansException e) {
            // 字典数据未查到, 采用默认处理
            LOGGER.error("字典数据未查到, 采用默认处理 => {}", e.getMessage());
            // When the lookup fails, the raw value's text stands in as the label instead of null.
            gen.writeString(value.toString());
        }
    }
}
