/*
 * Marker annotation for configuration classes: putting it on a class makes Spring import
 * SpringSecurityAutoConfiguration, and the annotation is kept at runtime and inherited by
 * subclasses of the annotated class.
 */
package com.torneto.framework.spring.security.annotation;

import com.torneto.framework.spring.security.config.SpringSecurityAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import({ SpringSecurityAutoConfiguration.class})
public @interface EnableSpringSecurity
{

}
