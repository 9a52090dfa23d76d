/*
 * Holds the data of one operation log entry as plain mutable properties that subclasses inherit.
 * Setters store values as given, with no checks or copying, so null is accepted for every field.
 */
package com.torneto.framework.core.web.domain.system;

import java.io.Serializable;
import java.util.Date;

/**
 * 操作日志记录基类
 */
public abstract class AbstractSysOperLog implements Serializable {

    /**
     * Fixed at 1 so Java serialization uses this number instead of deriving one from the class
     * shape.
     */
    private static final long serialVersionUID = 1L;

    /** 操作模块 */
    private String title;

    /** 方法名称 */
    private String method;

    /** 请求方式 */
    private String requestMethod;

    /** 请求URL */
    private String operUrl;

    /** 主机地址 */
    private String operIp;

    /** 请求参数 */
    private String operParam;

    /** 返回参数 */
    private String jsonResult;

    /** 操作状态（0正常 1异常） */
    private Integer status;

    /** 错误消息 */
    private String errorMsg;

    /** 操作人员 */
    private String operName;

    /** 操作时间 */
    private Date operTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Holds whatever method text the caller records; nothing here checks its format.
     */
    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public String getOperUrl() {
        return operUrl;
    }

    public void setOperUrl(String operUrl) {
        this.operUrl = operUrl;
    }

    public String getOperIp() {
        return operIp;
    }

    public void setOperIp(String operIp) {
        this.operIp = operIp;
    }

    public String getOperParam() {
        return operParam;
    }

    public void setOperParam(String operParam) {
        this.operParam = operParam;
    }

    /**
     * Stored as text, so the caller must turn the result into a string before setting it.
     */
    public String getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(String jsonResult) {
        this.jsonResult = jsonResult;
    }

    /**
     * Integer rather than int, so a record whose status was never set returns null instead of 0.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    /**
     * Returns the same Date object that was set, so changing that object afterwards also changes
     * this record's time.
     */
    public Date getOperTime() {
        return operTime;
    }

    public void setOperTime(Date operTime) {
        this.operTime = operTime;
    }
}
