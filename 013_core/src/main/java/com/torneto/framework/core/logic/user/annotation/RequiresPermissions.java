/*
 * Marks a method whose caller must hold every listed permission; the empty default lists none.
 * Retained at runtime so it can be read reflectively.
 */
package com.torneto.framework.core.logic.user.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 需要登录用户拥有列出的全部权限
 */
@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RequiresPermissions {

    String[] value() default {};
}
