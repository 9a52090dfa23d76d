/*
 * Turns each @Log-annotated call into an operation-log event. Both advices go through handleLog
 * with either the return value or the exception, and a subclass supplies the log object through
 * newOperLog. Spring must inject the publisher through setApplicationEventPublisher before any
 * advised call, since handleLog publishes through it.
 */
package com.torneto.framework.core.logic.log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torneto.framework.core.logic.log.annotation.Log;
import com.torneto.framework.core.utils.ContextUtils;
import com.torneto.framework.core.utils.ServletUtils;
import com.torneto.framework.core.web.domain.system.AbstractSysOperLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.web.multipart.MultipartFile;

/**
 * 操作日志切面基类：@Log 方法返回或抛出后，用调用、请求与当前用户的信息填写一条操作日志，并作为应用事件发布
 */
public abstract class AbstractLogAspect implements ApplicationEventPublisherAware {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Set by Spring's Aware callback; null until that callback runs.
     */
    private ApplicationEventPublisher publisher;

    @Override
    public void setApplicationEventPublisher(ApplicationEventPublisher publisher) {
        this.publisher = publisher;
    }

    /**
     * 新的操作日志对象
     */
    protected abstract AbstractSysOperLog newOperLog();

    @AfterReturning(pointcut = "@annotation(controllerLog)", returning = "jsonResult")
    public void doAfterReturning(JoinPoint joinPoint, Log controllerLog, Object jsonResult) {
        handleLog(joinPoint, controllerLog, null, jsonResult);
    }

    /**
     * Only Exception subtypes are bound, so an Error thrown by the method is not logged here.
     */
    @AfterThrowing(value = "@annotation(controllerLog)", throwing = "e")
    public void doAfterThrowing(JoinPoint joinPoint, Log controllerLog, Exception e) {
        handleLog(joinPoint, controllerLog, e, null);
    }

    /**
     * 参数中请求、响应与上传文件除外记为 JSON；没有异常时状态为 0（正常），否则为 1 并记下异常信息
     */
    protected void handleLog(JoinPoint joinPoint, Log controllerLog, Exception e, Object jsonResult) {
        AbstractSysOperLog operLog = newOperLog();
        operLog.setTitle(controllerLog.title());
        // Class name, dot, method name and empty brackets: method list on x.y.UserController gives
        // x.y.UserController.list(), with no parameter types.
        operLog.setMethod(joinPoint.getSignature().getDeclaringTypeName() + "." + joinPoint.getSignature().getName() + "()");
        operLog.setOperTime(new Date());
        operLog.setOperName(ContextUtils.getUsername());
        // When no request is available, method, URL and IP stay unset.
        HttpServletRequest request = ServletUtils.getRequest();
        if (request != null) {
            operLog.setRequestMethod(request.getMethod());
            operLog.setOperUrl(request.getRequestURI());
            // getRemoteAddr gives the direct peer, so behind a proxy it records the proxy's
            // address.
            operLog.setOperIp(request.getRemoteAddr());
        }
        List<Object> params = new ArrayList<>();
        for (Object arg : joinPoint.getArgs()) {
            // A null argument passes all three instanceof checks and is kept, so it appears as
            // null in the JSON array.
            if (!(arg instanceof ServletRequest || arg instanceof ServletResponse || arg instanceof MultipartFile)) {
                params.add(arg);
            }
        }
        operLog.setOperParam(toJson(params));
        operLog.setStatus(e == null ? 0 : 1);
        if (e != null) {
            // The message may be null for an exception built without one.
            operLog.setErrorMsg(e.getMessage());
        } else {
            // A void method yields null, which Jackson writes as the text null.
            operLog.setJsonResult(toJson(jsonResult));
        }
        // The log object is published as the event payload, so listeners receive the
        // AbstractSysOperLog itself.
        publisher.publishEvent(operLog);
    }

    /**
     * Falls back to String.valueOf, so a value Jackson cannot write does not make the advice
     * throw.
     */
    private static String toJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (Exception ex) {
            return String.valueOf(value);
        }
    }
}
