/*
 * Stores the context Spring passes to the aware callback in one static field, which
 * getApplicationContext reads back.
 */
package com.torneto.framework.core.utils.spring;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 静态持有 Spring ApplicationContext。作为 BeanFactoryPostProcessor 它先于普通 Bean 创建，
 * 所以其它 Bean 创建时（如 SqlSessionFactory、ObjectMapper）已能经 SpringUtils 取到上下文。
 */
public class SpringContextHolder implements ApplicationContextAware, BeanFactoryPostProcessor {

    /**
     * Shared by every instance; null until Spring has created a holder, and a second context
     * overwrites the first.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        SpringContextHolder.applicationContext = context;
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {
        // 只为提前创建
    }

    /**
     * Returns null when called before the holder bean exists, so very early callers must cope with
     * that.
     */
    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }
}
