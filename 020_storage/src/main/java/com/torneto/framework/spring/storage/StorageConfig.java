package com.torneto.framework.spring.storage;

import com.torneto.framework.spring.storage.param.DownloadParam;
import com.torneto.framework.spring.storage.param.UploadParam;

import java.io.Serializable;
import java.util.Map;

/**
 * 文件上传配置定义
 */
public interface StorageConfig extends Serializable
{
    /**
     * 加载配置信息
     * 
     * @param params
     */
    void loadParams(Map<String, String> params);

    /**
     * 文件上传地址前缀
     * 
     * @return
     */
    String getUploadPrefix();

    /**
     * 文件上传地址
     * 
     * @param uploadParam
     * @return
     */
    String getUploadPath(UploadParam uploadParam);

    /**
     * 文件访问地址前缀
     * 
     * @return
     */
    String getDownloadPrefix();

    /**
     * 文件访问地址
     * 
     * @param downloadParam
     * @return
     */
    String getDownloadFile(DownloadParam downloadParam);

    /**
     * 文件访问物理路径
     * 
     * @param filePath
     * @return
     */
    String getFilePath(String filePath);

    /**
     * 获取存储静态资源定位地址信息
     * 
     * @return
     */
    String getStorageMappingLocation();
}
