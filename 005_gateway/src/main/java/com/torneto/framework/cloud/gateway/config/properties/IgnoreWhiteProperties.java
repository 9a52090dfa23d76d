/*
 * Holds the bound path patterns that AuthFilter lets through without a token. The list starts
 * empty, so when nothing is configured every path requires a token.
 */
package com.torneto.framework.cloud.gateway.config.properties;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 放行白名单 security.ignore.whites（Ant 风格路径），无需令牌
 */
@ConfigurationProperties(prefix = "security.ignore")
public class IgnoreWhiteProperties {

    private List<String> whites = new ArrayList<>();

    public List<String> getWhites() {
        return whites;
    }

    public void setWhites(List<String> whites) {
        this.whites = whites;
    }
}
