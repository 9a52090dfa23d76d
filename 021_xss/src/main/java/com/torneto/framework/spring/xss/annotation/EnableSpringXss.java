package com.torneto.framework.spring.xss.annotation;

import com.torneto.framework.spring.xss.config.SpringXssAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * EnableSpringXss annotation
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import(value = {SpringXssAutoConfiguration.class})
public @interface EnableSpringXss {
}
