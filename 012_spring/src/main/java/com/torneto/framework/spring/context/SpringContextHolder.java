/*
 * Keeps the application context in a static field once Spring calls setApplicationContext, so code
 * without injection can look up beans. Until that call, getBean returns null.
 */
package com.torneto.framework.spring.context;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 静态持有 ApplicationContext
 */
public class SpringContextHolder implements ApplicationContextAware {

    /**
     * There is one static slot, so a later context replaces an earlier one.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        SpringContextHolder.applicationContext = context;
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /**
     * 唯一的该类型 Bean；没有上下文或没有唯一 Bean 时为 null
     */
    public static <T> T getBean(Class<T> type) {
        // getIfUnique returns null both when no bean of the type exists and when more than one
        // does.
        return applicationContext == null ? null : applicationContext.getBeanProvider(type).getIfUnique();
    }
}
