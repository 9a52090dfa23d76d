/*
 * Marker annotation that makes Spring import CloudLogAutoConfiguration into the context of the
 * class it annotates.
 */
package com.torneto.framework.cloud.log.annotation;

import com.torneto.framework.cloud.log.config.CloudLogAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Runtime retention lets Spring read it; Inherited extends it to subclasses of an annotated class.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import({ CloudLogAutoConfiguration.class })
public @interface EnableCloudLog {
}
