package com.torneto.framework.cloud.log.aspectj;

import com.torneto.framework.cloud.core.web.domain.model.domain.BaseSysOperLog;
import com.torneto.framework.core.logic.log.annotation.Log;
import com.torneto.framework.core.utils.OperLogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;

/**
 * 操作日志：@Log 方法返回或抛出后，填写 BaseSysOperLog（已登记的实现类，默认其本身）并作为应用事件发布
 */
@Aspect
public class LogAspect implements ApplicationEventPublisherAware {

    private ApplicationEventPublisher publisher;

    public LogAspect() {
        BaseSysOperLog.setBaseSysOperLogImplClass(BaseSysOperLog.class, true);
    }

    @Override
    public void setApplicationEventPublisher(ApplicationEventPublisher publisher) {
        this.publisher = publisher;
    }

    @AfterReturning(pointcut = "@annotation(controllerLog)", returning = "jsonResult")
    public void doAfterReturning(JoinPoint joinPoint, Log controllerLog, Object jsonResult) {
        handleLog(joinPoint, controllerLog, null, jsonResult);
    }

    @AfterThrowing(value = "@annotation(controllerLog)", throwing = "e")
    public void doAfterThrowing(JoinPoint joinPoint, Log controllerLog, Exception e) {
        handleLog(joinPoint, controllerLog, e, null);
    }

    protected void handleLog(JoinPoint joinPoint, Log controllerLog, Exception e, Object jsonResult) {
        String method = joinPoint.getSignature().getDeclaringTypeName() + "." + joinPoint.getSignature().getName() + "()";
        BaseSysOperLog operLog = BaseSysOperLog.getBaseSysOperLogNewInstance();
        publisher.publishEvent(OperLogUtils.fill(operLog, controllerLog.title(), method, joinPoint.getArgs(), e, jsonResult));
    }
}
