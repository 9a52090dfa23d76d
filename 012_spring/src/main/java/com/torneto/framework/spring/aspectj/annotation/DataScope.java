/*
 * Marks methods for data-scope handling with organization, department and user table aliases plus
 * a permission, all defaulting to empty.
 */
package com.torneto.framework.spring.aspectj.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention keeps these values readable by reflection.
 */
@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DataScope {
	/**
	 * 机构表的别名
	 *
	 * @return
	 */
	String orgAlias() default "";

	/**
	 * 部门表的别名
	 *
	 * @return
	 */
	String deptAlias() default "";

	/**
	 * 用户表的别名
	 *
	 * @return
	 */
	String userAlias() default "";

	/**
	 * 权限符
	 *
	 * @return
	 */
	String permission() default "";

}
