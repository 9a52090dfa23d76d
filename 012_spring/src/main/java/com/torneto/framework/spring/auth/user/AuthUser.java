/*
 * Holds a logged-in user's id, name, roles and permissions. AuthUtils stores it in the cache as
 * UTF-8 JSON and parses it back on each request. Roles and permissions start as empty sets, so a
 * fresh user passes only the checks that demand nothing.
 */
package com.torneto.framework.spring.auth.user;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 登录用户
 */
public class AuthUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;

    private String username;

    private Set<String> roles = new HashSet<>();

    private Set<String> permissions = new HashSet<>();

    /**
     * The id is a string; getLoginUserId in the controller base parses it as a long.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Set<String> getRoles() {
        return roles;
    }

    /**
     * The given set is stored as it is, without a copy.
     */
    public void setRoles(Set<String> roles) {
        this.roles = roles;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(Set<String> permissions) {
        this.permissions = permissions;
    }
}
