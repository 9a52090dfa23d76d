/*
 * Mutable record of one logged operation behind AdminOperLog: operation name, request URI, method,
 * parameters, request time, user agent and remote address. ExampleAdminService.createAdminOperLog
 * hands out a blank instance, the framework fills it through the setters, and saveOperLog logs it
 * and appends it to the list returned by getOperLogs. The test expects that, for a GET of
 * /auth/menus with from=test, the parameters arrive serialized as {"from":["test"]} and the user
 * agent as the sent header.
 */
package com.torneto.example.admin.domain;

import com.torneto.framework.admin.domain.AdminOperLog;

/**
 * Operation log kept in memory
 */
public class ExampleOperLog implements AdminOperLog {

    private Long id;

    private String operation;

    /**
     * Filled by the framework; saveOperLog writes the URI of the current servlet request to the
     * log, not this field.
     */
    private String requestUri;

    private String requestMethod;

    private String requestParams;

    private Long requestTime;

    private String userAgent;

    private String remoteAddr;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getOperation() {
        return operation;
    }

    @Override
    public void setOperation(String operation) {
        this.operation = operation;
    }

    @Override
    public String getRequestUri() {
        return requestUri;
    }

    @Override
    public void setRequestUri(String requestUri) {
        this.requestUri = requestUri;
    }

    @Override
    public String getRequestMethod() {
        return requestMethod;
    }

    @Override
    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    @Override
    public String getRequestParams() {
        return requestParams;
    }

    @Override
    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    public Long getRequestTime() {
        return requestTime;
    }

    @Override
    public void setRequestTime(Long requestTime) {
        this.requestTime = requestTime;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public String getRemoteAddr() {
        return remoteAddr;
    }

    @Override
    public void setRemoteAddr(String remoteAddr) {
        this.remoteAddr = remoteAddr;
    }
}
