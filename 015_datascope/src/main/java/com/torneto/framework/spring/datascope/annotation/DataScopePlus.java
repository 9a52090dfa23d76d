package com.torneto.framework.spring.datascope.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据权限过滤注解
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DataScopePlus {
    /**
     * 部门表的别名
     */
    String deptAlias() default "";

    /**
     * 部门字段，如果和其他业务表部门字段相同的话，可共用一个字段
     */
    String deptIdField() default "dept_id";

    /**
     * 用户表的别名
     */
    String userAlias() default "";

    /**
     * 用户字段，如果和其他业务表用户字段相同的话，可共用一个字段
     */
    String userIdField() default "user_id";
}
