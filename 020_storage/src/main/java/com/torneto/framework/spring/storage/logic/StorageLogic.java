/*
 * Contract for whatever supplies the shared storage engine.
 */
package com.torneto.framework.spring.storage.logic;

import com.torneto.framework.spring.storage.StorageEngine;

public interface StorageLogic {

    /**
     * 获取存储引擎
     */
    StorageEngine getStorageEngine();
}
