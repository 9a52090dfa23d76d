package com.torneto.framework.spring.core.annotation;

import com.torneto.framework.spring.core.config.SpringCoreAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 是否开启 spring 核心注解
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import(SpringCoreAutoConfiguration.class)
public @interface EnableSpringCore {

}
