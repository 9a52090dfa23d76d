/*
 * Adds a new HeaderInterceptor on every path with order -10, so it runs ahead of interceptors left
 * at the default order of 0.
 */
package com.torneto.framework.cloud.security.config;

import com.torneto.framework.cloud.security.interceptor.HeaderInterceptor;

import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 拦截器配置：所有路径经过 HeaderInterceptor
 */
public class WebMvcConfig implements WebMvcConfigurer
{
    @Override
    public void addInterceptors(InterceptorRegistry registry)
    {
        registry.addInterceptor(new HeaderInterceptor()).addPathPatterns("/**").order(-10);
    }
}
