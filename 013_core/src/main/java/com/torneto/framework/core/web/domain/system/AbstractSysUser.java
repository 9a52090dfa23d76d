/*
 * Serializable base for user objects carrying an id and an admin flag; SimpleDataScopeLogic reads
 * getUserId when it builds filter SQL.
 */
package com.torneto.framework.core.web.domain.system;

import java.io.Serializable;

/**
 * 系统用户基类
 */
public abstract class AbstractSysUser implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 用户ID */
    private Long userId;

    /** 是否超级管理员 */
    private boolean admin;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * A primitive, so a new user is not admin until setAdmin(true) is called.
     */
    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }
}
