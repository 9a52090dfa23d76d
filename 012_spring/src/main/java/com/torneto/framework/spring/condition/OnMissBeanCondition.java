/*
 * Decides ConditionalOnMissBean by checking the beans registered when the condition is evaluated.
 */
package com.torneto.framework.spring.condition;

import java.util.Map;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * {@link ConditionalOnMissBean} 的判断
 */
public class OnMissBeanCondition implements Condition {

    @Override
    public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
        // If the annotation's attributes or the bean factory are unavailable, the condition passes
        // and the bean is registered.
        Map<String, Object> attributes = metadata.getAnnotationAttributes(ConditionalOnMissBean.class.getName());
        ConfigurableListableBeanFactory beanFactory = context.getBeanFactory();
        if (attributes == null || beanFactory == null) {
            return true;
        }
        for (Class<?> type : (Class<?>[]) attributes.get("value")) {
            // For example, value {AuthConfig.class} fails if a definition with that class's full
            // name exists or any bean of that type is found. The flags count non-singletons and
            // avoid eager initialisation during the type lookup.
            if (beanFactory.containsBeanDefinition(type.getName())
                    || beanFactory.getBeanNamesForType(type, true, false).length > 0) {
                return false;
            }
        }
        // None of the listed classes was found, so the annotated element is kept.
        return true;
    }
}
