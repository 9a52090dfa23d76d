package com.torneto.framework.admin.aspectj.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据权限过滤注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DataScope {
    /**
     * 机构表的别名
     */
    public String orgAlias() default "";
    
    /**
     * 部门表的别名
     */
    public String deptAlias() default "";
    
    /**
     * 用户表的别名
     */
    public String userAlias() default "";
    
    /**
     * 权限字符
     */
    public String permission() default "";
}
