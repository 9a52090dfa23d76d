/*
 * Contract used by the aspect and the Jackson serializer to name target fields, look up labels and
 * translate method results in place.
 */
package com.torneto.framework.spring.datadict.logic;

import com.torneto.framework.spring.datadict.annotation.DictTrans;

public interface DataDictLogic {
    String getFieldName(String sourceField, String targetSuffix, String targetField);

    String getDictLabel(String dictType, String dictValue);

    Object translate(DictTrans dictTrans, Object ret);

    Object translateObj(DictTrans dictTrans, Object ret);
}
