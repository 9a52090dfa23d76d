/*
 * Cache categories, each supplying the key prefix that CacheUtils.getCacheKey puts before an id;
 * LOGIN_TOKEN with id abc gives login_tokens:abc.
 */
package com.torneto.framework.core.enums;

/**
 * 缓存类型，各自为键的前缀
 */
public enum CacheType {

    /** 验证码 */
    CAPTCHA_CODE("captcha_codes:"),

    /** 登录令牌 */
    LOGIN_TOKEN("login_tokens:"),

    /** 字典 */
    SYS_DICT("sys_dict:");

    private final String prefix;

    CacheType(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }
}
