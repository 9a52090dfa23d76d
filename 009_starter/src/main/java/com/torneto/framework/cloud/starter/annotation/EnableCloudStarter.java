package com.torneto.framework.cloud.starter.annotation;

import com.torneto.framework.cloud.starter.config.CloudStarterAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Cloud应用统一启动
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import({CloudStarterAutoConfiguration.class})
public @interface EnableCloudStarter {

}
