/*
 * Marker annotation that imports CloudNacosAutoConfiguration into any Spring context that has a
 * configuration class carrying it.
 */
package com.torneto.framework.cloud.nacos.annotation;

import com.torneto.framework.cloud.nacos.config.CloudNacosAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Allowed only on types; runtime retention lets Spring read it, and Inherited extends it to
 * subclasses of an annotated class.
 */
@Target({
        ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import(CloudNacosAutoConfiguration.class)
public @interface EnableCloudNacos {
}
