/*
 * Intercepts methods marked with Log after they return or throw, and passes the join point, the
 * annotation, the exception and the returned value to an AspectLogic bean. A normal return passes
 * a null exception, and a thrown exception passes a null result. The bean is looked up from the
 * Spring context on every call, and if no bean comes back the advice does nothing.
 */
package com.torneto.framework.admin.aspectj;

import com.torneto.framework.admin.aspectj.annotation.Log;
import com.torneto.framework.admin.aspectj.logic.AspectLogic;
import com.torneto.framework.spring.aspectj.AbstractAspect;
import com.torneto.framework.spring.condition.ConditionalOnMissBean;
import com.torneto.framework.spring.context.SpringContextHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;

/**
 * 操作日志记录处理
 */
@Aspect
@Component("com.torneto.framework.admin.aspectj.LogAspect")
@ConditionalOnMissBean(LogAspect.class)
public class LogAspect extends AbstractAspect {

    @AfterReturning(pointcut = "@annotation(controllerLog)", returning = "jsonResult")
    public void doAfterReturning(JoinPoint joinPoint, Log controllerLog, Object jsonResult) {
        handleLog(joinPoint, controllerLog, null, jsonResult);
    }

    @AfterThrowing(value = "@annotation(controllerLog)", throwing = "e")
    public void doAfterThrowing(JoinPoint joinPoint, Log controllerLog, Exception e) {
        handleLog(joinPoint, controllerLog, e, null);
    }

    protected void handleLog(JoinPoint joinPoint, Log controllerLog, Exception e, Object jsonResult) {
        // The lookup runs per call rather than by injection, and a null result skips logging
        // instead of failing the intercepted method.
        AspectLogic logic = SpringContextHolder.getBean(AspectLogic.class);
        if (logic == null) {
            return;
        }
        // The aspect passes itself along with the advice data, so the logic receives the aspect
        // that fired.
        logic.handleLog(this, joinPoint, controllerLog, e, jsonResult);
    }
}
