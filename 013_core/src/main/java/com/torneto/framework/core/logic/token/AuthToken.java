/*
 * Minimal view of a login token: its cache key and a mutable expiry.
 */
package com.torneto.framework.core.logic.token;

/**
 * 登录令牌：缓存键与过期时间
 */
public interface AuthToken {

    String getUserKey();

    /**
     * 过期时间（毫秒时间戳）
     */
    Long getExpireTime();

    void setExpireTime(Long expireTime);
}
