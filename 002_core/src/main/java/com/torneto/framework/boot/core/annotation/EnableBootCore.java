package com.torneto.framework.boot.core.annotation;

import com.torneto.framework.boot.core.config.BootCoreAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * boot-core 核心模块.
 * 在SpringBoot应用程序主入口类前面加上{@link EnableBootCore}就开启了里面的许多设置，无需手动编码了
 *
 * @see com.torneto.framework.boot.core.config.BootCoreAutoConfiguration
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
@Import({BootCoreAutoConfiguration.class})
public @interface EnableBootCore {
}
