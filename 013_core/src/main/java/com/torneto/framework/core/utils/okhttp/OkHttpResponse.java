/*
 * Immutable status code and message of a successful call, returned inside R by OkHttpUtils.get.
 */
package com.torneto.framework.core.utils.okhttp;

/**
 * OkHttp 响应状态
 */
public class OkHttpResponse {

    private final int code;

    private final String message;

    public OkHttpResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
