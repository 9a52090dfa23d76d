/*
 * Supplies the record object for AbstractLogAspect. The constructor registers BaseSysOperLog only
 * when no implementation is set yet, and newOperLog instantiates whichever class is registered.
 */
package com.torneto.framework.boot.log.aspectj;

import com.torneto.framework.boot.core.web.domain.entity.BaseSysOperLog;
import com.torneto.framework.core.logic.log.AbstractLogAspect;
import com.torneto.framework.core.web.domain.system.AbstractSysOperLog;

import org.aspectj.lang.annotation.Aspect;

/**
 * 操作日志：发布的是本模块的 BaseSysOperLog（已登记的实现类，默认其本身）
 */
@Aspect
public class LogAspect extends AbstractLogAspect {

    public LogAspect() {
        BaseSysOperLog.setBaseSysOperLogImplClass(BaseSysOperLog.class, true);
    }

    @Override
    protected AbstractSysOperLog newOperLog() {
        return BaseSysOperLog.getBaseSysOperLogNewInstance();
    }
}
