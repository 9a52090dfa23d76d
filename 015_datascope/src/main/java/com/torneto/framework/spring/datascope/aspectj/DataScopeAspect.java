/*
 * Spring AOP advice that runs before any method annotated with DataScope or DataScopePlus. Each
 * advice calls clearDataScope on the shared DataScopeLogic first. It then reads the login user
 * from ContextUtils. When a user record exists and is not an admin, it passes the join point, user
 * and annotation to that logic's matching filter method. The two paths differ only in annotation
 * type and filter method, and what the filter does to the call is left to the DataScopeLogic
 * implementation.
 */
package com.torneto.framework.spring.datascope.aspectj;

import com.torneto.framework.core.logic.user.AuthUser;
import com.torneto.framework.core.utils.ContextUtils;
import com.torneto.framework.core.utils.StringUtils;
import com.torneto.framework.core.web.domain.system.AbstractSysUser;
import com.torneto.framework.spring.datascope.annotation.DataScope;
import com.torneto.framework.spring.datascope.annotation.DataScopePlus;
import com.torneto.framework.spring.datascope.util.DataScopeLogicUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;

/**
 * 数据权限处理
 *
 */
@Aspect
@Component
public class DataScopeAspect implements InitializingBean {

    private static final Logger LOGGER = LoggerFactory.getLogger(DataScopeAspect.class);

    @Override
    public void afterPropertiesSet() throws Exception {
        LOGGER.info("---------- [rs-framework-spring-datascope] DataScopeAspect Initializing ----------");
    }

    /**
     * 配置织入点
     */
    @Before("@annotation(controllerDataScope)")
    public void doBefore(JoinPoint joinPoint, DataScope controllerDataScope) throws Throwable {
        // Clearing comes before the user checks, so it runs even for anonymous or admin calls that
        // get no filter afterwards.
        DataScopeLogicUtils.getDataScopeLogic().clearDataScope(joinPoint);
        handleDataScope(joinPoint, controllerDataScope);
    }

    /**
     * 配置织入点
     */
    @Before("@annotation(controllerDataScopePlus)")
    public void doBefore(JoinPoint joinPoint, DataScopePlus controllerDataScopePlus) throws Throwable {
        // Same order as the DataScope advice, but routed to the Plus overloads.
        DataScopeLogicUtils.getDataScopeLogic().clearDataScope(joinPoint);
        handleDataScope(joinPoint, controllerDataScopePlus);
    }

    /**
     * 数据范围过滤
     *
     * @param joinPoint 切点
     */
    protected void handleDataScope(final JoinPoint joinPoint, DataScope controllerDataScope) {
        // 获取当前的用户
        AuthUser loginUser = ContextUtils.getLoginUser();
        // With no login user, or no user record on it, no filter is applied and the method runs
        // without restriction from this aspect.
        if (StringUtils.isNotNull(loginUser)) {
            AbstractSysUser currentUser = loginUser.getUser();
            // 如果是超级管理员，则不过滤数据
            if (StringUtils.isNotNull(currentUser) && !currentUser.isAdmin()) {
                DataScopeLogicUtils.getDataScopeLogic().dataScopeFilter(joinPoint, currentUser, controllerDataScope);
            }
        }
    }


    /**
     * 数据范围过滤 plus
     *
     * @param joinPoint 切点
     */
    protected void handleDataScope(final JoinPoint joinPoint, DataScopePlus controllerDataScopePlus) {
        // 获取当前的用户
        AuthUser loginUser = ContextUtils.getLoginUser();
        if (StringUtils.isNotNull(loginUser)) {
            AbstractSysUser currentUser = loginUser.getUser();
            // 如果是超级管理员，则不过滤数据
            if (StringUtils.isNotNull(currentUser) && !currentUser.isAdmin()) {
                DataScopeLogicUtils.getDataScopeLogic().dataScopePlusFilter(joinPoint, currentUser, controllerDataScopePlus);
            }
        }
    }
}
