/*
 * Builds the storage engine on the first request and keeps it in a field, so later calls return
 * the same instance. The engine kind comes from the storage type in CoreProperties. GOFASTDFS and
 * LOCAL each get a config loaded from the storage params. Any other parsed value falls back to a
 * LocalStorageEngine built without a config.
 */
package com.torneto.framework.spring.storage.logic;

import com.alibaba.fastjson2.JSON;
import com.torneto.framework.core.config.properties.CoreProperties;
import com.torneto.framework.spring.storage.StorageEngine;
import com.torneto.framework.spring.storage.StorageType;
import com.torneto.framework.spring.storage.gofastdfs.GofastdfsStorageConfig;
import com.torneto.framework.spring.storage.gofastdfs.GofastdfsStorageEngine;
import com.torneto.framework.spring.storage.local.LocalStorageConfig;
import com.torneto.framework.spring.storage.local.LocalStorageEngine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleStorageLogic implements StorageLogic {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleStorageLogic.class);
    
    protected StorageEngine storageEngine;
    
    @Override
    public synchronized StorageEngine getStorageEngine() {
        if (storageEngine == null) {
            storageEngine = createStorageEngine();
        }
        
        return storageEngine;
    }

    /**
     * Protected so that a subclass can choose another engine. getStorageEngine calls it only while
     * the cached field is null.
     */
    protected StorageEngine createStorageEngine() {
        StorageType storageType = StorageType.parse(CoreProperties.getInstance().getStorageType());
        // Putting the constant first keeps the comparison false when parse yields null, which
        // leads to the local fallback below.
        if (StorageType.GOFASTDFS.equals(storageType)) {
            GofastdfsStorageConfig config = new GofastdfsStorageConfig();
            config.loadParams(CoreProperties.getInstance().getStorageParams());
            
            LOGGER.info("---------- [rs-framework-spring-storage] 存储类型:{} 存储配置: {} ----------", storageType.getValue(), JSON.toJSONString(config));
            return new GofastdfsStorageEngine(config);
        } else if (StorageType.LOCAL.equals(storageType)) {
            LocalStorageConfig config = new LocalStorageConfig();
            config.loadParams(CoreProperties.getInstance().getStorageParams());

            LOGGER.info("---------- [rs-framework-spring-storage] 存储类型:{} 存储配置: {} ----------", storageType.getValue(), JSON.toJSONString(config));
            return new LocalStorageEngine(config);
        }
        
        LOGGER.info("---------- [rs-framework-spring-storage] 无效的存储类型配置，默认使用本地存储方式！ ----------");
        return new LocalStorageEngine();
    }

}
