/*
 * Holds what an engine reports after storing a file: access path, storage location, size in bytes,
 * file name and MD5. Each value is set through a plain setter and stays null until then.
 */
package com.torneto.framework.spring.storage.result;

import java.io.Serializable;

/**
 * 上传结果
 */
public class UploadResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 文件访问路径 */
    private String path;

    /** 存储位置 */
    private String location;

    /** 文件大小 */
    private Long fileSize;

    /** 文件名 */
    private String filename;

    /** 文件 MD5 */
    private String md5;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * The size is a boxed Long, so it stays null when an engine reports no size.
     */
    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
