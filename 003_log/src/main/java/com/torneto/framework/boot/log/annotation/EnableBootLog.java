package com.torneto.framework.boot.log.annotation;

import com.torneto.framework.boot.log.config.BootLogAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * use this annotation to enable boot log
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import({ BootLogAutoConfiguration.class})
public @interface EnableBootLog {
}
