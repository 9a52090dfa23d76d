/*
 * Paged query request whose condition type is fixed to BaseQueryConditionReqVo.
 */
package com.torneto.framework.spring.web.vo;

import com.torneto.framework.mybatis.QueryPage;

/**
 * 分页查询请求对象
 */
public class BaseQueryPageReqVo extends QueryPage<BaseQueryConditionReqVo> {

    private static final long serialVersionUID = 1L;
}
