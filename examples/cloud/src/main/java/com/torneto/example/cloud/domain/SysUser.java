/*
 * Bean for a sys_user row that adds department, login name and password to AbstractSysUser. The
 * login controller puts it into the token after clearing the password. The user list queries take
 * it as their filter.
 */
package com.torneto.example.cloud.domain;

import com.torneto.framework.core.web.domain.system.AbstractSysUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Row of sys_user; params carries the data-scope SQL of a query.
 */
public class SysUser extends AbstractSysUser {

    private static final long serialVersionUID = 1L;

    private Long deptId;

    private String userName;

    private String password;

    /**
     * Starts non-null so callers can put entries at once. The data-scope aspects leave the
     * dataScope SQL fragment here for the query to use.
     */
    private Map<String, Object> params = new HashMap<>();

    public Long getDeptId() {
        return deptId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
