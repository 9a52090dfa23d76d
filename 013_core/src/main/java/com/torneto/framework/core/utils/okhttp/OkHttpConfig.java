/*
 * Holds optional millisecond timeouts and builds an OkHttpClient from them. Any timeout left unset
 * keeps OkHttp's own default.
 */
package com.torneto.framework.core.utils.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * OkHttp 客户端配置，超时为毫秒，为空时用默认值
 */
public class OkHttpConfig {

    private Long connectTimeout;

    private Long readTimeout;

    private Long writeTimeout;

    public void setConnectTimeout(Long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(Long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setWriteTimeout(Long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    /**
     * Each call builds a new client. For example, a connectTimeout of 1500 means 1.5 seconds, and
     * 0 means no timeout in OkHttp.
     */
    public OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (connectTimeout != null) {
            builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        }
        if (readTimeout != null) {
            builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }
        if (writeTimeout != null) {
            builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }
}
