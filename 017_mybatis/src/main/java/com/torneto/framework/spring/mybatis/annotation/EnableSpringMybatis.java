package com.torneto.framework.spring.mybatis.annotation;

import com.torneto.framework.spring.mybatis.config.SpringMybatisAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * <p>
 * 启用 Spring Mybatis
 * </p>
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import({ SpringMybatisAutoConfiguration.class })
public @interface EnableSpringMybatis {

}
