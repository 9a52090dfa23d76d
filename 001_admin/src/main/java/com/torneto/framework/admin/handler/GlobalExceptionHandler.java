/*
 * Converts authentication and authorization exceptions thrown while handling a request into
 * AjaxResult bodies. Each handler logs the request URI and the exception message, then returns a
 * result that carries the same message. Not-logged-in maps to unauthorized, and a missing
 * permission code or role maps to forbidden. An invalid request maps to an error with
 * STATUS_BAD_REQUEST, and any other AuthenticationException maps to a plain error. No handler sets
 * an HTTP status itself, so the codes travel inside the returned body.
 */
package com.torneto.framework.admin.handler;

import com.torneto.lang.exception.AuthenticationException;
import com.torneto.lang.exception.auth.InvalidRequestException;
import com.torneto.lang.exception.auth.NotLoginException;
import com.torneto.lang.exception.auth.NotPermissionException;
import com.torneto.lang.exception.auth.NotRoleException;
import com.torneto.lang.result.AjaxResult;
import com.torneto.lang.util.LogUtils;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 全局异常处理器
 * 
 * 
 *
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

	/**
	 * 未登录异常
	 */
	@ExceptionHandler(NotLoginException.class)
	public AjaxResult handleNotLoginException(NotLoginException e, HttpServletRequest request) {
		String requestURI = request.getRequestURI();
		LogUtils.error( GlobalExceptionHandler.class, "请求地址'{}',登录校验失败'{}'", requestURI, e.getMessage() );
		// The exception message goes to the client as well as to the log, so it must be fit for
		// display.
		return AjaxResult.unauthorized(e.getMessage());
	}
	
	/**
	 * 权限码异常
	 */
	@ExceptionHandler(NotPermissionException.class)
	public AjaxResult handleNotPermissionException( NotPermissionException e, HttpServletRequest request ) {
		String requestURI = request.getRequestURI();
		LogUtils.error( GlobalExceptionHandler.class, "请求地址'{}',权限码校验失败 '{}'", requestURI, e.getMessage() );
		return AjaxResult.forbidden(e.getMessage());
	}
	
	/**
	 * 角色权限异常
	 */
	@ExceptionHandler(NotRoleException.class)
	public AjaxResult handleNotRoleException( NotRoleException e, HttpServletRequest request ) {
		String requestURI = request.getRequestURI();
		LogUtils.error( GlobalExceptionHandler.class, "请求地址'{}',角色权限校验失败 '{}'", requestURI, e.getMessage() );
		return AjaxResult.forbidden(e.getMessage());
	}

	/**
	 * 请求参数验证错误处理
	 */
	@ExceptionHandler(InvalidRequestException.class)
	public AjaxResult handleInvalidRequestException(InvalidRequestException e, HttpServletRequest request) {
		String requestURI = request.getRequestURI();
		LogUtils.error( GlobalExceptionHandler.class, "请求地址'{}',无效操作 '{}'", requestURI, e.getMessage() );
		// Passes the bad-request code explicitly, unlike the one-argument error in the
		// AuthenticationException handler below.
		return AjaxResult.error(AjaxResult.STATUS_BAD_REQUEST,e.getMessage());
	}
	
	/**
	 * 认证失败
	 */
	@ExceptionHandler(AuthenticationException.class)
	public AjaxResult handleAuthenticationException(AuthenticationException e, HttpServletRequest request) {
		String requestURI = request.getRequestURI();
		LogUtils.error( GlobalExceptionHandler.class, "请求地址'{}',认证失败 '{}'", requestURI, e.getMessage() );
		// Spring picks the handler with the closest matching exception type, so this one only
		// receives AuthenticationException types that no handler above claims.
		return AjaxResult.error(e.getMessage());
	}
}
