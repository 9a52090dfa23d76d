/*
 * Registers the XSS filter for every URL when xss.enabled is true or unset, and passes the filter
 * the raw xss.excludes string.
 */
package com.torneto.framework.spring.xss.config;

import com.torneto.framework.spring.xss.filter.XssFilter;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;

/**
 * XSS 过滤：xss.enabled（默认 true）时对所有请求生效，xss.excludes 中的路径（逗号分隔，Ant 风格）除外
 */
@Configuration
@ConditionalOnProperty(value = "xss.enabled", havingValue = "true", matchIfMissing = true)
public class SpringXssAutoConfiguration {

    @Bean
    public FilterRegistrationBean<XssFilter> xssFilterRegistration(@Value("${xss.excludes:}") String excludes) {
        FilterRegistrationBean<XssFilter> registration = new FilterRegistrationBean<>(new XssFilter(excludes));
        registration.addUrlPatterns("/*");
        registration.setName("xssFilter");
        // The order is ten above the highest precedence, so the filter runs ahead of
        // lower-priority filters while leaving room for ones ordered before it.
        registration.setOrder(Ordered.HIGHEST_PRECEDENCE + 10);
        return registration;
    }
}
