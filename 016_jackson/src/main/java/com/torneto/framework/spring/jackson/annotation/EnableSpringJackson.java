package com.torneto.framework.spring.jackson.annotation;

import com.torneto.framework.spring.jackson.config.SpringJacksonAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 启用 SpringJackson  
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import({ SpringJacksonAutoConfiguration.class })
public @interface EnableSpringJackson {
	
}
