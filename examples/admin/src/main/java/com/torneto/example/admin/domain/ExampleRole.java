/*
 * Immutable role whose id, code and name are fixed at construction. ExampleAdminService builds
 * these anew on each call, id 1 with code admin and id 2 with code common, and the test expects a
 * user's role codes to be drawn from them.
 */
package com.torneto.example.admin.domain;

import com.torneto.framework.admin.domain.AdminRoleInfo;

/**
 * In-memory role
 */
public class ExampleRole implements AdminRoleInfo {

    private final Long id;

    private final String roleCode;

    private final String roleName;

    public ExampleRole(Long id, String roleCode, String roleName) {
        this.id = id;
        this.roleCode = roleCode;
        this.roleName = roleName;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getRoleCode() {
        return roleCode;
    }

    @Override
    public String getRoleName() {
        return roleName;
    }
}
