/*
 * Guards methods marked with the login, role or permission annotations. The around advice runs
 * before each matched call, reads those annotations from the intercepted method, and hands each
 * one found to UserUtils. The target call proceeds only after every present check has returned.
 * Checks run in a fixed order: login, then roles, then permissions. A method carrying several
 * annotations gets every matching check.
 */
package com.torneto.framework.cloud.security.aspectj;

import com.torneto.framework.core.logic.user.annotation.RequiresLogin;
import com.torneto.framework.core.logic.user.annotation.RequiresPermissions;
import com.torneto.framework.core.logic.user.annotation.RequiresRoles;
import com.torneto.framework.core.utils.UserUtils;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class PreAuthorizeAspect
{

    /**
     * Matches a method carrying any one of the three annotations; the types are named by full
     * class name, so moving them means editing this string.
     */
    public static final String POINTCUT_SIGN=" @annotation(com.torneto.framework.core.logic.user.annotation.RequiresLogin)"
                                                +" || @annotation(com.torneto.framework.core.logic.user.annotation.RequiresPermissions)"
                                                +" || @annotation(com.torneto.framework.core.logic.user.annotation.RequiresRoles)";
    @Pointcut(POINTCUT_SIGN)
    public void pointcut(){

    }

    /**
     * Checks run before proceed(), so if one throws, the target method never runs.
     */
    @Around("pointcut()")
    public Object around(ProceedingJoinPoint joinPoint) throws Throwable{
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        checkMethodAnnotation(signature.getMethod());
        return joinPoint.proceed();
    }

    /**
     * Uses getAnnotation on the Method itself, which does not look at overridden superclass or
     * interface methods.
     */
    public void checkMethodAnnotation(Method method)
    {
        // 校验 @RequiresLogin 注解
        RequiresLogin requiresLogin = method.getAnnotation(RequiresLogin.class);
        if (requiresLogin != null)
        {
            UserUtils.checkLogin();
        }
        // 校验 @RequiresRoles 注解
        RequiresRoles requiresRoles = method.getAnnotation(RequiresRoles.class);
        if (requiresRoles != null)
        {
            // Passes the whole annotation so UserUtils reads the required roles from it.
            UserUtils.checkRole(requiresRoles);
        }
        // 校验 @RequiresPermissions 注解
        RequiresPermissions requiresPermissions = method.getAnnotation(RequiresPermissions.class);
        if (requiresPermissions != null)
        {
            UserUtils.checkPermission(requiresPermissions);
        }
    }


}
