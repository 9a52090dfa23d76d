/*
 * Holds one query filter as plain serialisable data: a field, an operator, a value, and a second
 * value for range operators. It contains no logic; the code that reads it decides how the operator
 * is applied.
 */
package com.torneto.framework.mybatis;

import java.io.Serializable;

/**
 * 查询条件：字段、操作符、值，区间操作时的第二个值
 */
public class QueryCondition implements Serializable {

    private static final long serialVersionUID = 1L;

    private String field;

    private String operator;

    private Object value;

    /**
     * Stays null unless it is set, as happens with the no-argument constructor.
     */
    private Object secondValue;

    public QueryCondition() {
    }

    /**
     * All four fields are assigned as given, with no checks, so any of them may be null.
     */
    public QueryCondition(String field, String operator, Object value, Object secondValue) {
        this.field = field;
        this.operator = operator;
        this.value = value;
        this.secondValue = secondValue;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(Object secondValue) {
        this.secondValue = secondValue;
    }
}
