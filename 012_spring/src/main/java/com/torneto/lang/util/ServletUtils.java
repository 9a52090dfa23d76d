/*
 * Null-tolerant readers of the request method, parameter map and User-Agent header.
 */
package com.torneto.lang.util;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 请求信息，request 为空时返回 null
 */
public class ServletUtils {

    public static String getRequestMethod(HttpServletRequest request) {
        return request == null ? null : request.getMethod();
    }

    public static Map<String, String[]> getRequestParameterMap(HttpServletRequest request) {
        return request == null ? null : request.getParameterMap();
    }

    public static String getRequestUserAgent(HttpServletRequest request) {
        // Servlet containers match header names case-insensitively, so a differently cased header
        // is still found.
        return request == null ? null : request.getHeader("User-Agent");
    }
}
