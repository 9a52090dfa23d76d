/*
 * Immutable admin user behind AdminUserInfo, with all six values set once in the constructor.
 * ExampleAdminService keeps two of them in a fixed list and looks them up by id or by username.
 * Passwords are kept apart, in that service's map keyed by username, so this class holds none.
 */
package com.torneto.example.admin.domain;

import com.torneto.framework.admin.domain.AdminUserInfo;

/**
 * In-memory admin user
 */
public class ExampleUser implements AdminUserInfo {

    private final Long id;

    private final String username;

    private final String realname;

    /**
     * Opaque code kept as given; the example passes 00 for admin and 01 for guest.
     */
    private final String userType;

    private final Long orgId;

    private final Long deptId;

    public ExampleUser(Long id, String username, String realname, String userType, Long orgId, Long deptId) {
        this.id = id;
        this.username = username;
        this.realname = realname;
        this.userType = userType;
        this.orgId = orgId;
        this.deptId = deptId;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getRealname() {
        return realname;
    }

    @Override
    public String getUserType() {
        return userType;
    }

    @Override
    public Long getOrgId() {
        return orgId;
    }

    @Override
    public Long getDeptId() {
        return deptId;
    }
}
