package com.torneto.framework.cloud.security.annotation;

import com.torneto.framework.cloud.security.config.CloudSecurityAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 判断是否开启安全服务
 *
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import(CloudSecurityAutoConfiguration.class)
public @interface EnableCloudSecurity {

}
