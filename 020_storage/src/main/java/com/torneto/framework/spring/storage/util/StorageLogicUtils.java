/*
 * Picks one StorageLogic: a StorageLogic bean from the Spring context if the lookup returns one,
 * otherwise a SimpleStorageLogic. Static helpers then expose that logic and its engine.
 */
package com.torneto.framework.spring.storage.util;

import com.torneto.framework.core.lang.Singleton;
import com.torneto.framework.core.utils.SpringUtils;
import com.torneto.framework.spring.storage.StorageEngine;
import com.torneto.framework.spring.storage.logic.SimpleStorageLogic;
import com.torneto.framework.spring.storage.logic.StorageLogic;

public class StorageLogicUtils {
    
    private static final Singleton<StorageLogic> SINGLETON = new Singleton<>(StorageLogic.class);
    
    public static StorageLogic getStorageLogic() {
        // The bean lookup runs only when SINGLETON invokes this supplier, not when the class
        // loads.
        return SINGLETON.getInstance(() -> {
            StorageLogic logic = SpringUtils.getBeansOfTypeSingle(StorageLogic.class);
            if (logic == null) {
                logic = new SimpleStorageLogic();
            }
            return logic;
        });
    }

    public static StorageEngine getStorageEngine() {
        return getStorageLogic().getStorageEngine();
    }
}
