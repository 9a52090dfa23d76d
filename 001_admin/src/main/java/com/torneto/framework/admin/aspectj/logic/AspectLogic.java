package com.torneto.framework.admin.aspectj.logic;

import com.torneto.framework.admin.aspectj.annotation.DataScope;
import com.torneto.framework.admin.aspectj.annotation.Log;
import com.torneto.framework.spring.aspectj.AbstractAspect;

import org.aspectj.lang.JoinPoint;

public interface AspectLogic {
	/**
	 * 日志处理逻辑
	 * 
	 * @param logAspect
	 * @param joinPoint
	 * @param log
	 * @param e
	 * @param jsonResult
	 */
	public void handleLog(AbstractAspect logAspect, final JoinPoint joinPoint, Log log, final Exception e, Object jsonResult);

	/**
	 * 数据权限处理逻辑
	 * 
	 * @param aspect
	 * @param joinPoint
	 * @param controllerDataScope
	 */
    public void handleDataScope(AbstractAspect aspect, final JoinPoint joinPoint, DataScope controllerDataScope);
}
