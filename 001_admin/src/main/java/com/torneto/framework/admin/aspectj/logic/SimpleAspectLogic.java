/*
 * Provides an AspectLogic whose log and data-scope handlers both do nothing. It serves as a base
 * that subclasses such as AdminAspectLogic override one handler at a time.
 */
package com.torneto.framework.admin.aspectj.logic;

import com.torneto.framework.admin.aspectj.annotation.DataScope;
import com.torneto.framework.admin.aspectj.annotation.Log;
import com.torneto.framework.spring.aspectj.AbstractAspect;

import org.aspectj.lang.JoinPoint;

public class SimpleAspectLogic implements AspectLogic {

	@Override
	public void handleLog(AbstractAspect logAspect, JoinPoint joinPoint, Log log, Exception e, Object jsonResult) {
		
	}

	@Override
	public void handleDataScope(AbstractAspect aspect, JoinPoint joinPoint, DataScope controllerDataScope) {
		
	}

}
