/*
 * Returns the current servlet request from Spring's request attributes, which are bound to the
 * thread, so it works only on the thread serving that request.
 */
package com.torneto.framework.spring.util;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Spring 工具类
 */
public class SpringUtils {

    /**
     * 当前请求，不在请求中时为 null
     */
    public static HttpServletRequest getRequest() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // Outside a request, or when the attributes are not servlet-based, the result is null
        // instead of an exception.
        return attributes instanceof ServletRequestAttributes ? ((ServletRequestAttributes) attributes).getRequest() : null;
    }
}
