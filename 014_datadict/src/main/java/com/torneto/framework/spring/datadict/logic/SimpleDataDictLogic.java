/*
 * Default dictionary logic. It names target fields, delegates label lookups to DictUtils, and
 * walks method results by reflection to write labels into bean fields. translateObj unwraps the
 * known result containers (AjaxResult, R, TableDataInfo and both page types) and collections.
 * recursionTranslateObj then visits each element's String fields marked @DictLabel and sets the
 * target field. Objects are changed in place, and the same reference is returned.
 */
package com.torneto.framework.spring.datadict.logic;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.pagehelper.Page;
import com.torneto.framework.core.domain.R;
import com.torneto.framework.core.utils.DictUtils;
import com.torneto.framework.core.utils.StringUtils;
import com.torneto.framework.core.utils.reflect.ReflectUtils;
import com.torneto.framework.core.web.domain.AjaxResult;
import com.torneto.framework.core.web.page.TableDataInfo;
import com.torneto.framework.spring.datadict.annotation.DictLabel;
import com.torneto.framework.spring.datadict.annotation.DictTrans;
import com.torneto.framework.spring.datadict.util.DataDictLogicUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleDataDictLogic implements DataDictLogic {
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleDataDictLogic.class);

    /**
     * 获取目标字段名称
     */
    @Override
    public String getFieldName(String sourceField, String targetSuffix, String targetField) {
        // An explicit targetField wins: targetField label gives label; otherwise status plus
        // suffix Name gives statusName.
        if (StringUtils.isNotEmpty(targetField)) {
            return targetField;
        }
        return sourceField + targetSuffix;
    }

    /**
     * 获取字典标签
     */
    @Override
    public String getDictLabel(String dictType, String dictValue) {
        return DictUtils.getDictLabel(dictType, dictValue);
    }

    @Override
    public Object translate(DictTrans dictTrans, Object ret) {
        // The DictTrans annotation is passed through but not consulted by this implementation.
        return translateObj(dictTrans, ret);
    }

    @Override
    public Object translateObj(DictTrans dictTrans, Object ret) {
        LOGGER.info(ret.getClass().getName());
        // Wrapper types are tested before the generic Collection case, so their payload rather
        // than the wrapper gets translated; anything else is treated as a single bean.
        if (ret instanceof AjaxResult) {
            // 处理json返回体
            recursionTranslate((AjaxResult) ret);
        } else if (ret instanceof R) {
            // 处理json返回体
            recursionTranslate((R) ret);
        } else if (ret instanceof TableDataInfo) {
            TableDataInfo tableDataInfo = (TableDataInfo) ret;
            List<?> rows = tableDataInfo.getRows();
            // An empty or missing row list leaves the table untouched.
            if (rows == null || rows.size() == 0) {
                return ret;
            }
            recursionTranslateCollection(rows);
        } else if (ret instanceof Page) {
            // 处理page
            recursionTranslateCollection(((Page) ret).getResult());
        } else if (ret instanceof IPage) {
            // 处理page
            recursionTranslateCollection(((IPage) ret).getRecords());
        } else if (Collection.class.isAssignableFrom(ret.getClass())) {
            recursionTranslateCollection((Collection<?>) ret);
        } else {
            recursionTranslateObj(ret);
        }
        return ret;
    }

    protected void recursionTranslate(AjaxResult result) {
        // 处理json返回体
        Object data = result.get("data");
        if (data == null) {
            return;
        }
        if (Collection.class.isAssignableFrom(data.getClass())) {
            recursionTranslateCollection((Collection<?>) data);
        } else {
            recursionTranslateObj(data);
        }
    }

    /**
     * Same unwrapping as the AjaxResult overload, but the payload comes from getData.
     */
    protected void recursionTranslate(R<?> result) {
        // 处理json返回体
        Object data = result.getData();
        if (data == null) {
            return;
        }
        if (Collection.class.isAssignableFrom(data.getClass())) {
            recursionTranslateCollection((Collection<?>) data);
        } else {
            recursionTranslateObj(data);
        }
    }

    protected void recursionTranslateCollection(Collection<?> collection) {
        LOGGER.trace("recursionTranslate for Collection");
        if (collection == null) {
            return;
        }
        collection.forEach(this::recursionTranslateObj);
    }

    protected void recursionTranslateObj(Object data) {
        LOGGER.trace("recursionTranslate for Object");
        if (data == null) {
            return;
        }
        // Nested collections, such as a list of lists, are handled by recursing into each level.
        if (Collection.class.isAssignableFrom(data.getClass())) {
            recursionTranslateCollection((Collection<?>) data);
            return;
        }
        // Collects the declared fields of the class and of every superclass below Object, so
        // annotated fields inherited from a base class are also seen.
        List<Field> fields = new ArrayList<Field>(Arrays.asList(data.getClass().getDeclaredFields()));
        Class<?> parent = data.getClass().getSuperclass();
        while (!parent.isAssignableFrom(Object.class)) {
            fields.addAll(Arrays.asList(parent.getDeclaredFields()));
            parent = parent.getSuperclass();
        }
        for (Field field : fields) {
            Class<?> fieldType = field.getType();
            // Collection-typed fields are walked through their getter. Other non-String fields,
            // such as nested beans, are not descended into.
            if (Collection.class.isAssignableFrom(fieldType)) {
                recursionTranslateCollection((Collection<?>) ReflectUtils.invokeGetter(data, field.getName()));
                continue;
            }

            // 判断是否需要翻译字典
            field.setAccessible(true);
            DictLabel dictLabel = field.getAnnotation(DictLabel.class);
            if (dictLabel != null && String.class.isAssignableFrom(fieldType)) {
                String dictType = dictLabel.value();
                String dictValue = null;
                try {
                    // The cast holds because only String fields reach here. An access failure
                    // leaves dictValue null, which falls into the empty-key warning branch.
                    dictValue = (String) field.get(data);
                } catch (IllegalAccessException ex) {
                    LOGGER.error("Failed translate dict", ex);
                }
                if (StringUtils.hasText(dictType) && StringUtils.hasText(dictValue)) {
                    String dictName = getDictLabel(dictType, dictValue);
                    // A missing label leaves the target field as it was.
                    if (dictName == null) {
                        LOGGER.warn("Dict {} data not exists", dictType);
                        continue;
                    }
                    String newFieldName = DataDictLogicUtils.getDataDictLogic().getFieldName(field.getName(), dictLabel.targetSuffix(), dictLabel.targetField());
                    // The label is written by ReflectUtils.invokeSetter under the derived name,
                    // for example statusName for field status with suffix Name.
                    ReflectUtils.invokeSetter(data, newFieldName, dictName);
                } else {
                    LOGGER.warn("dict translate, but key or value is empty");
                }
            }
        }
    }
}
