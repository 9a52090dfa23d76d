/*
 * Plain mutable holder for a login request: username, password, a verification code and a uuid
 * sent with it. The getters and setters do no checking, trimming or conversion.
 */
package com.torneto.framework.boot.core.web.domain.model;

/**
 * 用户登录对象
 */
public class LoginBody {

    /** 用户名 */
    private String username;

    /** 用户密码 */
    private String password;

    /** 验证码 */
    private String code;

    /** 唯一标识 */
    private String uuid;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
