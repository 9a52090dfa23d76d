/*
 * Marker annotation that, when placed on a Spring configuration class, imports
 * CloudSwaggerAutoConfiguration into the application context.
 */
package com.torneto.framework.cloud.swagger.annotation;

import com.torneto.framework.cloud.swagger.config.CloudSwaggerAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import({CloudSwaggerAutoConfiguration.class})
public @interface EnableCloudSwagger {
}
