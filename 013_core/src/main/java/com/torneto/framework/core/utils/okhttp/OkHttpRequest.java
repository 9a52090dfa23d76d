/*
 * Mutable holder read by OkHttpUtils: get uses url and queryParams, and postFile uses url and
 * content.
 */
package com.torneto.framework.core.utils.okhttp;

import java.util.Map;

/**
 * OkHttp 请求：地址、查询参数和表单内容
 */
public class OkHttpRequest {

    private String url;

    private Map<String, String> queryParams;

    /**
     * postFile sends each value according to its type and skips null entries. A null map makes
     * postFile return a failure.
     */
    private Map<String, Object> content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }

    public Map<String, Object> getContent() {
        return content;
    }

    public void setContent(Map<String, Object> content) {
        this.content = content;
    }
}
