/*
 * Contract behind the logging and data-scope aspects; each hook gets the aspect, the intercepted
 * join point and that method's annotation.
 */
package com.torneto.framework.spring.aspectj.logic;

import com.torneto.framework.spring.aspectj.AbstractAspect;
import com.torneto.framework.spring.aspectj.annotation.DataScope;
import com.torneto.framework.spring.aspectj.annotation.Log;

import org.aspectj.lang.JoinPoint;

public interface AspectLogic {

	void handleLog(AbstractAspect logAspect, JoinPoint joinPoint, Log controllerLog, Exception e, Object jsonResult);

	void handleDataScope(AbstractAspect abstractAspect, JoinPoint point, DataScope controllerDataScope);
}
