/*
 * Carries the options of one upload to a storage engine: target sub path, file name, content type,
 * allowed extensions, buffer size and extra request parameters. The two-argument constructor sets
 * only the path and file name. Every other field stays null until its setter runs, except
 * requestParams, which starts as an empty map.
 */
package com.torneto.framework.spring.storage.param;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传参数
 */
public class UploadParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 存储子路径（gofastdfs 为 scene）
     */
    private String path;

    private String fileName;

    private String contentType;

    /**
     * 允许的扩展名，为空时不限
     */
    private String[] allowedExtension;

    private Integer bufferSize;

    /**
     * 随上传请求发送的参数
     */
    private Map<String, Object> requestParams = new HashMap<>();

    public UploadParam() {
    }

    public UploadParam(String path, String fileName) {
        this.path = path;
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String[] getAllowedExtension() {
        return allowedExtension;
    }

    public void setAllowedExtension(String[] allowedExtension) {
        this.allowedExtension = allowedExtension;
    }

    public Integer getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(Integer bufferSize) {
        this.bufferSize = bufferSize;
    }

    /**
     * There is no setter, so callers add parameters to the returned map itself instead of
     * replacing it.
     */
    public Map<String, Object> getRequestParams() {
        return requestParams;
    }
}
