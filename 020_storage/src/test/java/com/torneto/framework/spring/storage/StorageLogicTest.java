/*
 * Boots a minimal Spring context with gofastdfs selected in the core settings and checks how the
 * storage engine is chosen from CoreProperties. The shared engine from StorageLogicUtils is built
 * once and reused. Each new SimpleStorageLogic reads the current settings, so later changes affect
 * only new instances.
 */
package com.torneto.framework.spring.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.torneto.framework.core.config.properties.CoreProperties;
import com.torneto.framework.spring.core.annotation.EnableSpringCore;
import com.torneto.framework.spring.storage.gofastdfs.GofastdfsStorageEngine;
import com.torneto.framework.spring.storage.local.LocalStorageConfig;
import com.torneto.framework.spring.storage.local.LocalStorageEngine;
import com.torneto.framework.spring.storage.logic.SimpleStorageLogic;
import com.torneto.framework.spring.storage.util.StorageLogicUtils;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(properties = { "core-settings.storage-type=gofastdfs", "core-settings.storage-params.internalServer=http://files:9000" })
class StorageLogicTest {

    @SpringBootConfiguration
    @EnableAutoConfiguration
    @EnableSpringCore
    static class App {
    }

    @Autowired
    private CoreProperties coreProperties;

    @Test
    void engineFollowsStorageSettingsAndIsKept() {
        StorageEngine engine = StorageLogicUtils.getStorageEngine();
        assertEquals("http://files:9000", ((GofastdfsStorageEngine) engine).getConfig().getInternalServer());
        // A second lookup returns the same instance, which shows the shared engine is cached.
        assertSame(engine, StorageLogicUtils.getStorageEngine());

        coreProperties.setStorageType("LOCAL");
        coreProperties.getStorageParams().put(LocalStorageConfig.PARAM_ROOT_PATH, "/data/files");
        assertEquals("/data/files", ((LocalStorageEngine) new SimpleStorageLogic().getStorageEngine()).getConfig().getRootPath());
        // An unknown storage type makes a new SimpleStorageLogic fall back to local storage with
        // the default root path, even though /data/files is still in the params map.
        coreProperties.setStorageType("ftp");
        assertEquals(LocalStorageConfig.DEFAULT_ROOT_PATH, ((LocalStorageEngine) new SimpleStorageLogic().getStorageEngine()).getConfig().getRootPath());
    }
}
