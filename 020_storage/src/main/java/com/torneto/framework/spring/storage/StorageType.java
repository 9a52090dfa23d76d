/*
 * Names the supported storage back ends, each with a lookup key and a display label. parse turns a
 * configured key into a constant.
 */
package com.torneto.framework.spring.storage;

/**
 * 文件存储类型
 */
public enum StorageType {

    /**
     * 本地文件服务器
     */
    LOCAL("local", "本地文件存储"),

    /**
     * gofastdfs分布式文件服务器
     */
    GOFASTDFS("gofastdfs", "gofastdfs分布式文件服务器");

    /**
     * key
     */
    private String key;

    /**
     * value
     */
    private String value;

    public String getKey()
    {
        return key;
    }

    public String getValue()
    {
        return value;
    }

    private StorageType(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * 类型解析
     * 
     * @param key
     * @return
     */
    public static StorageType parse(String key)
    {
        for (StorageType storageType : values())
        {
            // The match ignores case, so "LOCAL" and "Local" both give LOCAL. A null key matches
            // nothing, because equalsIgnoreCase(null) is false.
            if (storageType.getKey().equalsIgnoreCase(key))
            {
                return storageType;
            }
        }
        // An unknown or null key yields null, so callers must handle a missing type.
        return null;
    }
}
