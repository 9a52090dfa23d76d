/*
 * Gives callers a DataScopeLogic kept in the Singleton field. The supplier below builds it from
 * the single Spring bean of type DataScopeLogic when one is found, and from a new
 * SimpleDataScopeLogic otherwise.
 */
package com.torneto.framework.spring.datascope.util;

import com.torneto.framework.core.lang.Singleton;
import com.torneto.framework.core.utils.SpringUtils;
import com.torneto.framework.spring.datascope.logic.DataScopeLogic;
import com.torneto.framework.spring.datascope.logic.SimpleDataScopeLogic;

/**
 * 数据权限控制逻辑工具
 *
 */
public class DataScopeLogicUtils {

    private static final Singleton<DataScopeLogic> SINGLETON = new Singleton<>(DataScopeLogic.class);

    public static DataScopeLogic getDataScopeLogic() {
        return SINGLETON.getInstance(() -> {
            DataScopeLogic dataScopeLogic = SpringUtils.getBeansOfTypeSingle(DataScopeLogic.class);
            // Because of this fallback the supplier never returns null.
            if (dataScopeLogic == null) {
                dataScopeLogic = new SimpleDataScopeLogic();
            }
            return dataScopeLogic;
        });
    }

}
