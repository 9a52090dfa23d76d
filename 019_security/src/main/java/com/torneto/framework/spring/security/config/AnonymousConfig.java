/*
 * Holds the list of URL patterns bound under the security.anonymous prefix.
 */
package com.torneto.framework.spring.security.config;

import java.util.ArrayList;
import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 匿名访问的 URL：security.anonymous.urls
 */
@ConfigurationProperties(prefix = "security.anonymous")
public class AnonymousConfig {

    /**
     * Empty by default, so getUrls returns an empty list, not null, when nothing is configured.
     */
    private List<String> urls = new ArrayList<>();

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
