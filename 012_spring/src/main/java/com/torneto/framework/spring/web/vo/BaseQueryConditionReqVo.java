/*
 * Request type for query conditions; adds nothing to the inherited QueryCondition.
 */
package com.torneto.framework.spring.web.vo;

import com.torneto.framework.mybatis.QueryCondition;

/**
 * 查询条件请求对象
 */
public class BaseQueryConditionReqVo extends QueryCondition {

    private static final long serialVersionUID = 1L;
}
