/*
 * Access-record model that adds an access time to AbstractSysLogininfor and keeps a replaceable
 * implementation class in a Singleton. Code can register a subclass with
 * setBaseSysLogininforImplClass, and getBaseSysLogininforNewInstance then builds objects of the
 * registered class by reflection. The getter passes BaseSysLogininfor.class as the supplied
 * default.
 */
package com.torneto.framework.cloud.core.web.domain.model.domain;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.torneto.framework.core.lang.Singleton;
import com.torneto.framework.core.web.domain.system.AbstractSysLogininfor;

import java.util.Date;

/**
 * 系统访问记录
 *
 */
public class BaseSysLogininfor extends AbstractSysLogininfor {
    private static final Singleton<Class<? extends BaseSysLogininfor>> SINGLETON = new Singleton<>(BaseSysLogininfor.class);

    private static final long serialVersionUID = 1L;

    /**
     * 获取默认类
     * @return
     */
    public static Class<? extends BaseSysLogininfor> getBaseSysLogininforImplClass() {
        return SINGLETON.getInstance(() -> BaseSysLogininfor.class);
    }

    /**
     * Calls the no-argument constructor through newInstance. Any failure, such as a subclass
     * without an accessible no-argument constructor, prints the stack trace and returns null, so
     * callers must handle null.
     */
    public static BaseSysLogininfor getBaseSysLogininforNewInstance() {
        try {
            return getBaseSysLogininforImplClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 设置实现类
     * @param implClass
     * @param ifAbsent true：若已经设置过，则不能再次设置。false：可以多次设置，将会覆盖原来的值。
     */
    public static void setBaseSysLogininforImplClass(Class<? extends BaseSysLogininfor> implClass, boolean ifAbsent) {
        SINGLETON.setInstance(implClass, ifAbsent);
    }

    /** 访问时间 */
    @JsonFormat(
            pattern = "yyyy-MM-dd HH:mm:ss"
    )
    private Date accessTime;


    public Date getAccessTime() {
        return this.accessTime;
    }

    public void setAccessTime(Date accessTime) {
        this.accessTime = accessTime;
    }

}
