/*
 * Looks up beans and properties in the context held by SpringContextHolder. While no context is
 * available, each method returns null or the given default.
 */
package com.torneto.framework.core.utils;

import com.torneto.framework.core.utils.spring.SpringContextHolder;

import java.util.Map;

import org.springframework.context.ApplicationContext;

/**
 * Spring 工具类，无上下文时返回 null 或默认值
 */
public class SpringUtils {

    /**
     * 获取唯一的该类型 Bean；没有上下文、没有或有多个时返回 null
     */
    public static <T> T getBeansOfTypeSingle(Class<T> type) {
        ApplicationContext context = SpringContextHolder.getApplicationContext();
        if (context == null) {
            return null;
        }
        Map<String, T> beans = context.getBeansOfType(type);
        // No match and several matches both give null, so a null result does not tell the two
        // cases apart.
        return beans.size() == 1 ? beans.values().iterator().next() : null;
    }

    public static <T> T getBean(String name, Class<T> type) {
        ApplicationContext context = SpringContextHolder.getApplicationContext();
        // containsBean avoids an exception for an unknown name, but a bean of another type still
        // makes getBean throw.
        return context != null && context.containsBean(name) ? context.getBean(name, type) : null;
    }

    public static String getProperty(String key, String defaultValue) {
        ApplicationContext context = SpringContextHolder.getApplicationContext();
        return context == null ? defaultValue : context.getEnvironment().getProperty(key, defaultValue);
    }
}
