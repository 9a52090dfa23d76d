/*
 * Contract the aspect reaches through DataScopeLogicUtils: clearDataScope runs before each
 * annotated call, then dataScopeFilter or dataScopePlusFilter runs for logged-in non-admin users.
 * The two get...Sql methods build a filter SQL string for a user and annotation, and the aspect
 * shown never calls them.
 */
package com.torneto.framework.spring.datascope.logic;

import com.torneto.framework.core.web.domain.system.AbstractSysUser;
import com.torneto.framework.spring.datascope.annotation.DataScope;
import com.torneto.framework.spring.datascope.annotation.DataScopePlus;

import org.aspectj.lang.JoinPoint;

/**
 * 数据权限控制逻辑
 *
 */
public interface DataScopeLogic {
    void clearDataScope(JoinPoint joinPoint);

    String getDataScopeSql(AbstractSysUser currentUser, DataScope controllerDataScope);

    void dataScopeFilter(JoinPoint joinPoint, AbstractSysUser currentUser, DataScope controllerDataScope);

    String getDataScopePlusSql(AbstractSysUser currentUser, DataScopePlus controllerDataScopePlus);

    void dataScopePlusFilter(JoinPoint joinPoint, AbstractSysUser currentUser, DataScopePlus controllerDataScopePlus);
}
