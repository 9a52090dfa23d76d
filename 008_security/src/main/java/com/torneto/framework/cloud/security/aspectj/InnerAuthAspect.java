/*
 * Wraps every method marked with InnerAuth. The method proceeds only when the current servlet
 * request carries the from-source header with the value inner. Any other request gets a
 * NotPermissionException before the method runs.
 */
package com.torneto.framework.cloud.security.aspectj;

import com.torneto.framework.cloud.security.annotation.InnerAuth;
import com.torneto.framework.core.exception.auth.NotPermissionException;
import com.torneto.framework.core.utils.ServletUtils;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;

/**
 * 内部服务调用验证
 */
@Aspect
@Component
public class InnerAuthAspect
{
    public static final String FROM_SOURCE = "from-source";

    public static final String INNER = "inner";

    @Around("@annotation(innerAuth)")
    public Object innerAround(ProceedingJoinPoint point, InnerAuth innerAuth) throws Throwable
    {
        HttpServletRequest request = ServletUtils.getRequest();
        // A call made outside a request is refused too. The header comparison is exact and
        // case-sensitive, so "Inner" fails.
        if (request == null || !INNER.equals(request.getHeader(FROM_SOURCE)))
        {
            throw new NotPermissionException("没有内部访问权限，不允许访问");
        }
        // The method's own result is returned unchanged.
        return point.proceed();
    }
}
