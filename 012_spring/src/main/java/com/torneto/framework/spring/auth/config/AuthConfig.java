/*
 * Binds the auth.* properties read by AuthUtils: the app name that prefixes cache keys, the
 * request header carrying the token, the token lifetime in seconds, and a signing secret. If no
 * bean exists, AuthUtils falls back to a new AuthConfig holding these field defaults.
 */
package com.torneto.framework.spring.auth.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 认证配置 auth.*
 */
@ConfigurationProperties(prefix = "auth")
public class AuthConfig {

    /**
     * 令牌所属应用，也是 JWT 的签发者
     */
    private String tokenApp = "admin";

    /**
     * 携带令牌的请求头名称
     */
    private String tokenName = "Authorization";

    /**
     * 令牌有效秒数
     */
    private Integer tokenTimeout = 1800;

    /**
     * HS512 签名密钥，至少 64 字节，无默认值
     */
    private String tokenSecret;

    public String getTokenApp() {
        return tokenApp;
    }

    public void setTokenApp(String tokenApp) {
        this.tokenApp = tokenApp;
    }

    public String getTokenName() {
        return tokenName;
    }

    public void setTokenName(String tokenName) {
        this.tokenName = tokenName;
    }

    /**
     * AuthUtils.login passes this value as the cache expiry, so the default 1800 keeps a login for
     * 30 minutes.
     */
    public Integer getTokenTimeout() {
        return tokenTimeout;
    }

    public void setTokenTimeout(Integer tokenTimeout) {
        this.tokenTimeout = tokenTimeout;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }
}
