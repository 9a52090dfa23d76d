/*
 * Operation-log model that keeps a swappable implementation class in a Singleton, with a factory
 * method that instantiates whichever class is registered.
 */
package com.torneto.framework.cloud.core.web.domain.model.domain;

import com.torneto.framework.core.lang.Singleton;
import com.torneto.framework.core.web.domain.system.AbstractSysOperLog;

/**
 * 系统操作日志
 *
 */
public class BaseSysOperLog extends AbstractSysOperLog {

    private static final long serialVersionUID = 1L;
    private static final Singleton<Class<? extends BaseSysOperLog>> SINGLETON = new Singleton<>(BaseSysOperLog.class);

    public static Class<? extends BaseSysOperLog> getBaseSysOperLogImplClass() {
        // Unlike the access-record model, this passes no default supplier.
        return SINGLETON.getInstance();
    }

    /**
     * When instantiation throws, this prints the stack trace and returns null.
     */
    public static BaseSysOperLog getBaseSysOperLogNewInstance() {
        try {
            return getBaseSysOperLogImplClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setBaseSysOperLogImplClass(Class<? extends BaseSysOperLog> instance, boolean ifAbsent) {
        SINGLETON.setInstance(instance, ifAbsent);
    }


}
