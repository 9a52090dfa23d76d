/*
 * No-op AspectLogic whose hooks return without acting, used by AspectUtils when the Spring context
 * yields no AspectLogic bean.
 */
package com.torneto.framework.spring.aspectj.logic;

import com.torneto.framework.spring.aspectj.AbstractAspect;
import com.torneto.framework.spring.aspectj.annotation.DataScope;
import com.torneto.framework.spring.aspectj.annotation.Log;

import org.aspectj.lang.JoinPoint;

public class SimpleAspectLogic implements AspectLogic {

	@Override
	public void handleLog(AbstractAspect logAspect, JoinPoint joinPoint, Log controllerLog, Exception e, Object jsonResult) {
	}

	@Override
	public void handleDataScope(AbstractAspect aspect, JoinPoint joinPoint, DataScope controllerDataScope) {
	}

}
