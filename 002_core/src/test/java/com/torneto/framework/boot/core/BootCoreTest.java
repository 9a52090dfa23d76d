/*
 * Boots a minimal context with EnableBootCore to confirm that a BootProperties bean exists. It
 * then walks the static operation-log implementation registry on BaseSysOperLog. The steps show
 * that a class set with the flag true survives a later true call, while a false call replaces it.
 */
package com.torneto.framework.boot.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.torneto.framework.boot.core.annotation.EnableBootCore;
import com.torneto.framework.boot.core.config.properties.BootProperties;
import com.torneto.framework.boot.core.web.domain.entity.BaseSysOperLog;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class BootCoreTest {

    @SpringBootConfiguration
    @EnableAutoConfiguration
    @EnableBootCore
    static class App {
    }

    public static class MyOperLog extends BaseSysOperLog {
        private static final long serialVersionUID = 1L;
    }

    @Autowired
    private BootProperties bootProperties;

    @Test
    void propertiesBeanAndOperLogRegistry() {
        assertNotNull(bootProperties);
        // The registry starts empty in this context, so both the class lookup and the instance
        // lookup give null.
        assertNull(BaseSysOperLog.getBaseSysOperLogImplClass());
        assertNull(BaseSysOperLog.getBaseSysOperLogNewInstance());
        BaseSysOperLog.setBaseSysOperLogImplClass(MyOperLog.class, true);
        // This call does not replace MyOperLog, because a class is already registered and the flag
        // is true.
        BaseSysOperLog.setBaseSysOperLogImplClass(BaseSysOperLog.class, true);
        assertEquals(MyOperLog.class, BaseSysOperLog.getBaseSysOperLogNewInstance().getClass());
        // With the flag false, the registered class is overwritten unconditionally.
        BaseSysOperLog.setBaseSysOperLogImplClass(BaseSysOperLog.class, false);
        assertEquals(BaseSysOperLog.class, BaseSysOperLog.getBaseSysOperLogNewInstance().getClass());
    }
}
