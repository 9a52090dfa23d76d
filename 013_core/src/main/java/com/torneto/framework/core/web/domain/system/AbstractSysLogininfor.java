/*
 * Empty serializable base for login records; all fields come from subclasses.
 */
package com.torneto.framework.core.web.domain.system;

import java.io.Serializable;

/**
 * 系统访问记录基类
 */
public abstract class AbstractSysLogininfor implements Serializable {

    private static final long serialVersionUID = 1L;
}
