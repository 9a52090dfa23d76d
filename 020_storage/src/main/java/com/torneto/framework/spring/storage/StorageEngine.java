package com.torneto.framework.spring.storage;

import com.torneto.framework.core.domain.R;
import com.torneto.framework.spring.storage.param.DownloadParam;
import com.torneto.framework.spring.storage.param.UploadParam;
import com.torneto.framework.spring.storage.result.DownloadResult;
import com.torneto.framework.spring.storage.result.UploadResult;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * 文件存储统一接口定义
 */
public interface StorageEngine
{

    /**
     * 获取文件上传存储配置
     * 
     * @return
     */
    StorageConfig getConfig();

    /**
     * 校验上传参数
     * 
     * @param uploadParam
     * @return
     */
    R<UploadResult> uploadValidate(UploadParam uploadParam);

    /**
     * 上传文件
     * 
     * @param uploadParam
     * @param file
     * @return
     */
    R<UploadResult> uploadFile(UploadParam uploadParam, File file);

    /**
     * 上传文件
     * 
     * @param uploadParam
     * @param file
     * @return
     */
    R<UploadResult> uploadFile(UploadParam uploadParam, MultipartFile file);

    /**
     * 上传文件
     * 
     * @param uploadParam
     * @param data
     * @return
     */
    R<UploadResult> uploadFile(UploadParam uploadParam, byte[] data);

    /**
     * 上传文件
     * 
     * @param uploadParam
     * @param inputStream
     * @param closeStream
     * @return
     */
    R<UploadResult> uploadFile(UploadParam uploadParam, InputStream inputStream, boolean closeStream);

    /**
     * 校验下载参数
     * 
     * @param downloadParam
     * @return
     */
    R<DownloadResult> downloadValidate(DownloadParam downloadParam);

    /**
     * 下载文件
     * 
     * @param downloadParam
     * @param outputStream
     * @param closeStream
     * @return
     */
    R<DownloadResult> downloadFile(DownloadParam downloadParam, OutputStream outputStream, boolean closeStream);

    /**
     * 下载文件
     * 
     * @param downloadParam
     * @param request
     * @param response
     * @return
     */
    R<DownloadResult> downloadFile(DownloadParam downloadParam, HttpServletRequest request, HttpServletResponse response);
}
