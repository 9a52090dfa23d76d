/*
 * Checks that core settings fall back to defaults while no context exists and come from
 * command-line overrides once a non-web Spring Boot context starts, with SpringContextHolder
 * holding that context.
 */
package com.torneto.framework.spring.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torneto.framework.core.config.properties.CoreProperties;
import com.torneto.framework.core.utils.spring.SpringContextHolder;
import com.torneto.framework.spring.core.annotation.EnableSpringCore;

import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

class SpringCoreTest {

    @SpringBootConfiguration
    @EnableAutoConfiguration
    @EnableSpringCore
    static class App {
    }

    @Test
    void coreBeansAndPropertiesFromSettingsElseDefaults() {
        // Runs before any context exists, so getInstance gives the defaults here: a name length
        // limit of 100 and local storage.
        assertEquals(100, CoreProperties.getInstance().getUploadFileNameLengthLimit());
        assertEquals("local", CoreProperties.getInstance().getStorageType());
        // Opened in try-with-resources, so the context closes even when an assertion fails.
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(App.class).web(org.springframework.boot.WebApplicationType.NONE)
                .run("--core-settings.upload-file-name-length-limit=20", "--core-settings.storage-type=gofastdfs",
                        "--core-settings.storage-params.group=g2")) {
            assertEquals(context, SpringContextHolder.getApplicationContext());
            CoreProperties properties = CoreProperties.getInstance();
            // After startup, getInstance must give the context's own bean, which now holds the
            // overrides.
            assertEquals(context.getBean(CoreProperties.class), properties);
            assertEquals(20, properties.getUploadFileNameLengthLimit());
            assertEquals("gofastdfs", properties.getStorageType());
            assertEquals("g2", properties.getStorageParams().get("group"));
            // No mapping path was passed, so the default /profile remains.
            assertEquals("/profile", properties.getStorageMappingPath());
        }
    }
}
