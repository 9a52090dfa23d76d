/*
 * Binds the settings XssFilter reads. enabled defaults to true and excludeUrls starts empty, so
 * with no configuration every JSON request body is cleaned. A null enabled also turns cleaning
 * off.
 */
package com.torneto.framework.cloud.gateway.config.properties;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * XSS 配置 security.xss.*
 */
@ConfigurationProperties(prefix = "security.xss")
public class XssProperties {

    /**
     * 是否清理 JSON 请求体中的 HTML
     */
    private Boolean enabled = true;

    /**
     * 不清理的路径（Ant 风格）
     */
    private List<String> excludeUrls = new ArrayList<>();

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public List<String> getExcludeUrls() {
        return excludeUrls;
    }

    public void setExcludeUrls(List<String> excludeUrls) {
        this.excludeUrls = excludeUrls;
    }
}
