/*
 * Binds captcha settings. enabled has no default and stays null when unset, which
 * ValidateCodeFilter treats as off because it compares against Boolean.TRUE. type defaults to
 * math.
 */
package com.torneto.framework.cloud.gateway.config.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 验证码配置 security.captcha.*
 */
@ConfigurationProperties(prefix = "security.captcha")
public class CaptchaProperties {

    /**
     * 是否开启验证码
     */
    private Boolean enabled;

    /**
     * 验证码类型：math 或 char
     */
    private String type = "math";

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
