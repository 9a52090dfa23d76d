/*
 * Skips the annotated configuration class or bean method when the context already has any of the
 * listed classes. OnMissBeanCondition finds a class either as a bean of that type or as a bean
 * definition named with the class's full name.
 */
package com.torneto.framework.spring.condition;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Conditional;

/**
 * 容器中已有给定类的 Bean（按类型，或以类全名为 Bean 名）时跳过
 */
@Target({ ElementType.TYPE, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Conditional(OnMissBeanCondition.class)
public @interface ConditionalOnMissBean {

    // Required. A single listed class already present is enough to skip.
    Class<?>[] value();
}
