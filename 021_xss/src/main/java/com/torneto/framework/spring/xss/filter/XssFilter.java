/*
 * A servlet filter that passes a request on unchanged when its path matches an exclusion pattern.
 * Any other request is wrapped so that its parameters and JSON body are cleaned.
 */
package com.torneto.framework.spring.xss.filter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.springframework.util.AntPathMatcher;
import org.springframework.util.StringUtils;

/**
 * 防止 XSS 攻击的过滤器：未排除的请求换成清理 HTML 的包装请求
 */
public class XssFilter implements Filter {

    private final List<String> excludes = new ArrayList<>();

    private final AntPathMatcher matcher = new AntPathMatcher();

    public XssFilter(String excludes) {
        for (String exclude : StringUtils.commaDelimitedListToStringArray(excludes)) {
            if (StringUtils.hasText(exclude)) {
                this.excludes.add(exclude.trim());
            }
        }
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest req = (HttpServletRequest) request;
        // The context path is cut off so that patterns match the path inside the application: with
        // context /app and URI /app/x, the path is /x.
        String path = req.getRequestURI().substring(req.getContextPath().length());
        if (excludes.stream().anyMatch(pattern -> matcher.match(pattern, path))) {
            chain.doFilter(request, response);
            return;
        }
        chain.doFilter(new XssHttpServletRequestWrapper(req), response);
    }
}
