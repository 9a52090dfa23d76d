/*
 * Mutable holder for one error record behind the framework's AdminErrorLog interface, keeping the
 * request URI, method, parameters, user agent, remote address and error text.
 * ExampleAdminService.createAdminErrorLog hands out a blank instance, the framework fills it
 * through the setters, and saveErrorLog appends it to an in-memory list. No field is set by
 * construction, so each getter returns null until its setter has run.
 */
package com.torneto.example.admin.domain;

import com.torneto.framework.admin.domain.AdminErrorLog;

/**
 * Error log kept in memory
 */
public class ExampleErrorLog implements AdminErrorLog {

    private Long id;

    private String requestUri;

    private String requestMethod;

    private String requestParams;

    private String userAgent;

    private String remoteAddr;

    /**
     * Free text of the error, stored as given with no length limit in this class.
     */
    private String errorInfo;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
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

    @Override
    public String getErrorInfo() {
        return errorInfo;
    }

    @Override
    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
