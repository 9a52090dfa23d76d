/*
 * Operation log record that adds an operation-location field and keeps a static, replaceable class
 * reference so callers can create objects of whichever subclass is registered. The reference is
 * seeded with this class; setBaseSysOperLogImplClass swaps it, and getBaseSysOperLogNewInstance
 * builds an object of it by reflection.
 */
package com.torneto.framework.boot.core.web.domain.entity;

import com.torneto.framework.core.lang.Singleton;
import com.torneto.framework.core.web.domain.system.AbstractSysOperLog;

/**
 * 操作日志记录
 * 可在本类中扩展更多字段
 */
public class BaseSysOperLog extends AbstractSysOperLog {

    /**
     * 存放实现类对应的类型对象的类型，作为实例。
     */ 
    private static final Singleton<Class<? extends BaseSysOperLog>> SINGLETON = new Singleton<>(BaseSysOperLog.class);

    private static final long serialVersionUID = 1L;

    /**
     * 操作地点
     */
    private String operLocation;

    /**
     * 获取实现类对应的类型对象。
     */
    public static Class<? extends BaseSysOperLog> getBaseSysOperLogImplClass() {
        return SINGLETON.getInstance();
    }

    public static BaseSysOperLog getBaseSysOperLogNewInstance() {
        try {
            // Class.newInstance needs an accessible no-argument constructor; any exception is
            // printed and the method falls through to return null, so callers must handle null.
            return getBaseSysOperLogImplClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置实现类对应的类型对象。
     * @param instance 实现类
     * @param ifAbsent 为 true 时仅在尚未设置时设置
     */
    public static void setBaseSysOperLogImplClass(Class<? extends BaseSysOperLog> instance, boolean ifAbsent) {
        SINGLETON.setInstance(instance, ifAbsent);
    }

    public String getOperLocation() {
        return operLocation;
    }

    public void setOperLocation(String operLocation) {
        this.operLocation = operLocation;
    }

}
