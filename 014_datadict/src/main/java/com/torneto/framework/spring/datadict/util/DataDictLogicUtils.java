/*
 * Supplies the shared DataDictLogic, asking Spring for a single bean of that type and falling back
 * to a plain SimpleDataDictLogic when none comes back.
 */
package com.torneto.framework.spring.datadict.util;

import com.torneto.framework.core.lang.Singleton;
import com.torneto.framework.core.utils.SpringUtils;
import com.torneto.framework.spring.datadict.logic.DataDictLogic;
import com.torneto.framework.spring.datadict.logic.SimpleDataDictLogic;

/**
 * 数据字典逻辑工具
 *
 */
public class DataDictLogicUtils {
    private static final Singleton<DataDictLogic> SINGLETON = new Singleton<>(DataDictLogic.class);

    public static DataDictLogic getDataDictLogic() {
        // The supplier runs inside SINGLETON.getInstance, so the Spring lookup and fallback belong
        // to the singleton's creation path.
        return SINGLETON.getInstance(() -> {
            DataDictLogic logic = SpringUtils.getBeansOfTypeSingle(DataDictLogic.class);
            // A null lookup result selects SimpleDataDictLogic, so callers never receive null.
            if (logic == null) {
                logic = new SimpleDataDictLogic();
            }
            return logic;
        });
    }
}
