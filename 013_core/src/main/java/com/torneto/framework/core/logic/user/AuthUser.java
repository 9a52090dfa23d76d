/*
 * Serializable login user that also serves as its own AuthToken through userKey and expireTime.
 * Roles and permissions start as empty sets, so they are non-null unless a setter replaces them
 * with null.
 */
package com.torneto.framework.core.logic.user;

import com.torneto.framework.core.logic.token.AuthToken;
import com.torneto.framework.core.web.domain.system.AbstractSysUser;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 登录用户
 */
public class AuthUser implements AuthToken, Serializable {

    private static final long serialVersionUID = 1L;

    /** 用户ID */
    private Long userId;

    /** 用户名 */
    private String username;

    /** 令牌缓存键 */
    private String userKey;

    /** 过期时间（毫秒） */
    private Long expireTime;

    /** 角色 */
    private Set<String> roles = new HashSet<>();

    /** 权限 */
    private Set<String> permissions = new HashSet<>();

    /** 用户信息 */
    private AbstractSysUser user;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    @Override
    public Long getExpireTime() {
        return expireTime;
    }

    @Override
    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * Returns the live set, so adding to it changes this user's roles without a setter.
     */
    public Set<String> getRoles() {
        return roles;
    }

    public void setRoles(Set<String> roles) {
        this.roles = roles;
    }

    /**
     * Returns the live set, so adding to it changes this user's permissions directly.
     */
    public Set<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(Set<String> permissions) {
        this.permissions = permissions;
    }

    /**
     * The AbstractSysUser held here must itself be serializable, or serializing this object fails.
     */
    public AbstractSysUser getUser() {
        return user;
    }

    public void setUser(AbstractSysUser user) {
        this.user = user;
    }
}
