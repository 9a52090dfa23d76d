/*
 * Turns exceptions thrown by controllers into AjaxResult bodies. Login failures get code 401, role
 * and permission failures get 403, and any other Exception gets the default error result. Each
 * case is logged with the request URI. Spring picks the most specific matching handler, so the
 * Exception handler only sees exceptions the other two do not cover.
 */
package com.torneto.framework.cloud.starter.handler;

import com.torneto.framework.core.exception.auth.NotLoginException;
import com.torneto.framework.core.exception.auth.NotPermissionException;
import com.torneto.framework.core.exception.auth.NotRoleException;
import com.torneto.framework.core.web.domain.AjaxResult;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 全局异常处理器
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    @ExceptionHandler(NotLoginException.class)
    public AjaxResult handleNotLoginException(NotLoginException e, HttpServletRequest request) {
        LOGGER.error("请求地址'{}',登录校验失败'{}'", request.getRequestURI(), e.getMessage());
        // The 401 goes only into the body's code; the HTTP status itself is not set here.
        return AjaxResult.error(401, e.getMessage());
    }

    @ExceptionHandler({ NotRoleException.class, NotPermissionException.class })
    public AjaxResult handleForbidden(RuntimeException e, HttpServletRequest request) {
        LOGGER.error("请求地址'{}',权限校验失败'{}'", request.getRequestURI(), e.getMessage());
        // Role failures and permission failures both end here, with code 403 in the body.
        return AjaxResult.error(403, e.getMessage());
    }

    @ExceptionHandler(Exception.class)
    public AjaxResult handleException(Exception e, HttpServletRequest request) {
        // Passing e as the last logger argument records its stack trace, which the two handlers
        // above do not do.
        LOGGER.error("请求地址'{}',发生异常.", request.getRequestURI(), e);
        return AjaxResult.error(e.getMessage());
    }
}
