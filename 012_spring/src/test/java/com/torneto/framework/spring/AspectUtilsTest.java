/*
 * Checks that AspectUtils returns a SimpleAspectLogic before any context exists, and that it
 * returns the AspectLogic bean of a started Spring context once its held logic is cleared.
 */
package com.torneto.framework.spring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.torneto.framework.spring.aspectj.logic.AspectLogic;
import com.torneto.framework.spring.aspectj.logic.SimpleAspectLogic;
import com.torneto.framework.spring.configuration.SpringAutoConfiguration;
import com.torneto.framework.spring.util.AspectUtils;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class AspectUtilsTest {

    /**
     * Registered as a bean so the context holds an AspectLogic subtype to compare against.
     */
    static class RegisteredLogic extends SimpleAspectLogic {
    }

    @Test
    void registeredBeanElseNoOpLogic() {
        assertEquals(SimpleAspectLogic.class, AspectUtils.getAspectLogic().getClass());
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SpringAutoConfiguration.class, RegisteredLogic.class)) {
            // Reset before the lookup so the assertion depends on the context, not on anything
            // left by the first assertion.
            AspectUtils.setAspectLogic(null);
            assertSame(context.getBean(AspectLogic.class), AspectUtils.getAspectLogic());
        }
    }
}
