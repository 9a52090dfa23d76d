/*
 * Starts a context with EnableSpringCore and EnableCloudCore plus two property overrides, one
 * valid and one not numeric. It checks the values CloudProperties exposes and the static
 * implementation registries of BaseSysLogininfor and BaseSysOperLog.
 */
package com.torneto.framework.cloud.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.torneto.framework.cloud.core.annotation.EnableCloudCore;
import com.torneto.framework.cloud.core.config.properties.CloudProperties;
import com.torneto.framework.cloud.core.web.domain.model.domain.BaseSysLogininfor;
import com.torneto.framework.cloud.core.web.domain.model.domain.BaseSysOperLog;
import com.torneto.framework.spring.core.annotation.EnableSpringCore;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * password-max-length=x is not a number, yet the context is expected to start with that value left
 * at its default of 20.
 */
@SpringBootTest(properties = { "cloud-settings.user-name-min-length=3", "cloud-settings.password-max-length=x" })
class CloudCoreTest {

    @SpringBootConfiguration
    @EnableAutoConfiguration
    @EnableSpringCore
    @EnableCloudCore
    static class App {
    }

    public static class MyLogininfor extends BaseSysLogininfor {
        private static final long serialVersionUID = 1L;
    }

    @Autowired
    private CloudProperties cloudProperties;

    @Test
    void propertiesBoundWithDefaultsAndLogRegistries() {
        // The injected bean and the static accessor must return the very same object.
        assertSame(cloudProperties, CloudProperties.getInstance());
        // The value 3 comes from the override; the three values below are defaults.
        assertEquals(3, cloudProperties.getUserNameMinLength());
        assertEquals(20, cloudProperties.getUserNameMaxLength());
        assertEquals(5, cloudProperties.getPasswordMinLength());
        assertEquals(20, cloudProperties.getPasswordMaxLength());

        // BaseSysLogininfor already has itself registered in this context, unlike BaseSysOperLog
        // further down.
        assertEquals(BaseSysLogininfor.class, BaseSysLogininfor.getBaseSysLogininforNewInstance().getClass());
        BaseSysLogininfor.setBaseSysLogininforImplClass(MyLogininfor.class, true);
        // With the flag true, the existing registration wins, so MyLogininfor is not taken.
        assertEquals(BaseSysLogininfor.class, BaseSysLogininfor.getBaseSysLogininforImplClass());
        // With the flag false, the registration is replaced, so new instances are now
        // MyLogininfor.
        BaseSysLogininfor.setBaseSysLogininforImplClass(MyLogininfor.class, false);
        assertEquals(MyLogininfor.class, BaseSysLogininfor.getBaseSysLogininforNewInstance().getClass());

        // The operation-log registry is still empty at this point, so registering with the flag
        // true takes effect.
        assertNull(BaseSysOperLog.getBaseSysOperLogImplClass());
        BaseSysOperLog.setBaseSysOperLogImplClass(BaseSysOperLog.class, true);
        assertEquals(BaseSysOperLog.class, BaseSysOperLog.getBaseSysOperLogNewInstance().getClass());
    }
}
