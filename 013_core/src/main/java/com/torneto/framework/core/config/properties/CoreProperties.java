/*
 * Settings bound from the core-settings prefix, with defaults for upload limits and storage.
 * getInstance resolves the container's CoreProperties through a Singleton holder and, when that
 * yields null, returns a fresh default object without keeping it.
 */
package com.torneto.framework.core.config.properties;

import com.torneto.framework.core.lang.Singleton;
import com.torneto.framework.core.utils.SpringUtils;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 核心配置 core-settings.*
 */
@ConfigurationProperties(prefix = "core-settings")
public class CoreProperties {

    /**
     * Holds the bean once it is found; while the lookup returns null the holder stays empty, so a
     * later call tries again.
     */
    private static final Singleton<CoreProperties> WRAPPER = new Singleton<>(CoreProperties.class);

    /**
     * 容器中的 CoreProperties；没有容器时返回默认配置
     */
    public static CoreProperties getInstance() {
        CoreProperties instance = WRAPPER.getInstance(() -> SpringUtils.getBeansOfTypeSingle(CoreProperties.class));
        // Each fallback call builds a new default object, so changes made to it are not seen by
        // later callers.
        return instance != null ? instance : new CoreProperties();
    }

    /**
     * 上传文件名最大长度
     */
    private Integer uploadFileNameLengthLimit = 100;

    /**
     * 上传文件最大字节数（默认 50M）
     */
    private Long uploadFileSizeLimit = 50 * 1024 * 1024L;

    /**
     * 资源映射路径前缀
     */
    private String storageMappingPath = "/profile";

    /**
     * 存储类型：local、gofastdfs
     */
    private String storageType = "local";

    /**
     * 存储参数
     */
    private Map<String, String> storageParams = new HashMap<>();

    /**
     * 令牌签名密钥，无默认值
     */
    private String tokenSecret;

    public Integer getUploadFileNameLengthLimit() {
        return uploadFileNameLengthLimit;
    }

    public void setUploadFileNameLengthLimit(Integer uploadFileNameLengthLimit) {
        this.uploadFileNameLengthLimit = uploadFileNameLengthLimit;
    }

    /**
     * The default is 50 * 1024 * 1024 = 52,428,800 bytes.
     */
    public Long getUploadFileSizeLimit() {
        return uploadFileSizeLimit;
    }

    public void setUploadFileSizeLimit(Long uploadFileSizeLimit) {
        this.uploadFileSizeLimit = uploadFileSizeLimit;
    }

    public String getStorageMappingPath() {
        return storageMappingPath;
    }

    public void setStorageMappingPath(String storageMappingPath) {
        this.storageMappingPath = storageMappingPath;
    }

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    /**
     * Returns the live map, so a caller that writes to it changes the bound settings themselves.
     */
    public Map<String, String> getStorageParams() {
        return storageParams;
    }

    public void setStorageParams(Map<String, String> storageParams) {
        this.storageParams = storageParams;
    }

    /**
     * Null unless it is configured, since the field has no default value.
     */
    public String getTokenSecret() {
        return tokenSecret;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }
}
