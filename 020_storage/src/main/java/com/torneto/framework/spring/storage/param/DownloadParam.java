/*
 * Carries the settings of one file download as mutable properties: the file path, an optional
 * download name, content type, buffer size and extra query parameters.
 */
package com.torneto.framework.spring.storage.param;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载参数
 */
public class DownloadParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 文件访问路径
     */
    private String filePath;

    /**
     * 下载时的文件名，为空时取路径中的文件名
     */
    private String fileName;

    /**
     * Null unless set; nothing here supplies a default.
     */
    private String contentType;

    /**
     * Boxed so an unset size stays null rather than 0.
     */
    private Integer bufferSize;

    /**
     * 随下载请求发送的查询参数
     */
    private Map<String, String> requestParams = new HashMap<>();

    public DownloadParam() {
    }

    /**
     * Sets only the path; the other fields stay null and requestParams stays empty.
     */
    public DownloadParam(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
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

    public Integer getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(Integer bufferSize) {
        this.bufferSize = bufferSize;
    }

    /**
     * Returns the live map, so callers may add parameters to it directly; setRequestParams can
     * replace it, even with null.
     */
    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(Map<String, String> requestParams) {
        this.requestParams = requestParams;
    }
}
