package com.torneto.framework.spring.datascope.annotation;

import com.torneto.framework.spring.datascope.config.SpringDataScopeAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 启用数据范围过滤
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import(SpringDataScopeAutoConfiguration.class)
public @interface EnableSpringDataScope {

}
