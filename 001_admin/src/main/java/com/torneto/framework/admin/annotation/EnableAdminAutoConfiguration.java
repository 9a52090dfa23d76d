/*
 * Meta-annotation for a configuration class that imports SpringAutoConfiguration and
 * AdminAutoConfiguration, so a single annotation on a type brings both configurations, and the
 * admin module's scanned components and default beans, into the context.
 */
package com.torneto.framework.admin.annotation;

import com.torneto.framework.admin.configuration.AdminAutoConfiguration;
import com.torneto.framework.spring.configuration.SpringAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Admin 自动配置注解
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import({
	SpringAutoConfiguration.class,
	AdminAutoConfiguration.class
})
public @interface EnableAdminAutoConfiguration {

}
