/*
 * Mutable login token behind AdminUserToken: ids, username, and the token's app, type, device,
 * name, value, secret, subject and expiry. ExampleAdminService.createAdminUserToken returns a
 * blank one, and saveUserToken stores it in a map keyed by getTokenValue, so the value must be set
 * before saving and must not change afterwards or lookups by value miss it. In the test,
 * validateAdminUserToken fills app, name, value and expiry, the value being a signed JWT whose
 * subject is tokenSubject and whose expiry matches tokenExpire to the second.
 */
package com.torneto.example.admin.domain;

import com.torneto.framework.admin.domain.AdminUserToken;

import java.util.Date;

/**
 * User token kept in memory
 */
public class ExampleUserToken implements AdminUserToken {

    private Long id;

    private Long userId;

    private String username;

    private String tokenApp;

    private String tokenType;

    private String tokenDevice;

    private String tokenName;

    /**
     * Key under which the token is stored and found again by getUserTokenByTokenValue; login
     * returns it to the client, which sends it back in the Authorization header.
     */
    private String tokenValue;

    private String tokenSecret;

    private String tokenSubject;

    /**
     * The Date is stored by reference, so a caller that mutates its Date afterwards changes this
     * expiry too.
     */
    private Date tokenExpire;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getUserId() {
        return userId;
    }

    @Override
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String getTokenApp() {
        return tokenApp;
    }

    @Override
    public void setTokenApp(String tokenApp) {
        this.tokenApp = tokenApp;
    }

    @Override
    public String getTokenType() {
        return tokenType;
    }

    @Override
    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    @Override
    public String getTokenDevice() {
        return tokenDevice;
    }

    @Override
    public void setTokenDevice(String tokenDevice) {
        this.tokenDevice = tokenDevice;
    }

    @Override
    public String getTokenName() {
        return tokenName;
    }

    @Override
    public void setTokenName(String tokenName) {
        this.tokenName = tokenName;
    }

    @Override
    public String getTokenValue() {
        return tokenValue;
    }

    @Override
    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    @Override
    public String getTokenSecret() {
        return tokenSecret;
    }

    @Override
    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    @Override
    public String getTokenSubject() {
        return tokenSubject;
    }

    @Override
    public void setTokenSubject(String tokenSubject) {
        this.tokenSubject = tokenSubject;
    }

    @Override
    public Date getTokenExpire() {
        return tokenExpire;
    }

    @Override
    public void setTokenExpire(Date tokenExpire) {
        this.tokenExpire = tokenExpire;
    }
}
