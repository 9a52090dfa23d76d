/*
 * Holds a paged query request: page number and page size (default 1 and 10), a list of conditions
 * of type C, an order-by text and a map of extra properties. The conditions list starts empty, and
 * setConditions replaces a null argument with a new empty list. Callers can therefore add to it or
 * iterate it without a null check.
 */
package com.torneto.framework.mybatis;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分页查询：页码、每页条数、条件、排序和附加属性
 */
public class QueryPage<C extends QueryCondition> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Pages are numbered from 1 by default. The setters accept any value, including null.
     */
    private Integer pageNo = 1;

    private Integer pageSize = 10;

    private List<C> conditions = new ArrayList<>();

    private String orderByClause;

    /**
     * Unlike conditions, properties starts as null.
     */
    private Map<String, Object> properties;

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public List<C> getConditions() {
        return conditions;
    }

    public void setConditions(List<C> conditions) {
        // Both the initial value and this setter leave the field non-null.
        this.conditions = conditions != null ? conditions : new ArrayList<>();
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}
