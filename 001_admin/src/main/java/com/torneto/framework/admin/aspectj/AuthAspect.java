/*
 * Intercepts any method that carries RequiresUser, RequiresRoles or RequiresPermissions and runs
 * the matching AuthUtils checks before the method body. The around advice resolves the intercepted
 * method from the join point signature and reads the three annotations from it. It then lets the
 * call proceed once every present check has returned.
 */
package com.torneto.framework.admin.aspectj;

import com.torneto.framework.spring.aspectj.AbstractAspect;
import com.torneto.framework.spring.auth.annotation.RequiresPermissions;
import com.torneto.framework.spring.auth.annotation.RequiresRoles;
import com.torneto.framework.spring.auth.annotation.RequiresUser;
import com.torneto.framework.spring.util.AuthUtils;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class AuthAspect extends AbstractAspect {
	/**
	 * Pointcut expression that matches a method annotated with any one of the three annotations,
	 * joined by logical or.
	 */
	public static final String POINTCUT_SIGN = " @annotation(com.torneto.framework.spring.auth.annotation.RequiresUser)"
			+ " || @annotation(com.torneto.framework.spring.auth.annotation.RequiresPermissions)"
			+ " || @annotation(com.torneto.framework.spring.auth.annotation.RequiresRoles)";

	@Pointcut(POINTCUT_SIGN)
	public void pointcut() {
	}

	@Around(value = "pointcut()")
	public Object around(ProceedingJoinPoint joinPoint) throws Throwable {
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		// If a check throws, proceed is never reached, so the target method does not run.
		checkMethodAnnotation(signature.getMethod());

		return joinPoint.proceed();
	}

	/**
	 * 检查方法注解
	 */
	public void checkMethodAnnotation(Method method) {
        // 注解鉴权
        RequiresUser requiresLogin = method.getAnnotation(RequiresUser.class);
        // Login is checked first, then roles, then permissions. A method with several of these
        // annotations must pass each present check in that order.
        if (requiresLogin != null) {
        	AuthUtils.checkLogin();
        }

        RequiresRoles requiresRoles = method.getAnnotation(RequiresRoles.class);
        if (requiresRoles != null) {
        	AuthUtils.checkRole(requiresRoles);
        }

        RequiresPermissions requiresPermissions = method.getAnnotation(RequiresPermissions.class);
        if (requiresPermissions != null) {
        	AuthUtils.checkPermission(requiresPermissions);
        }
	}
}
