/*
 * Exposes upload and download over HTTP and hands both to the storage engine that
 * StorageLogicUtils returns. The controller itself only builds the parameter objects and turns a
 * failed download into a 404.
 */
package com.torneto.example.cloud.controller;

import com.torneto.framework.core.domain.R;
import com.torneto.framework.spring.storage.param.DownloadParam;
import com.torneto.framework.spring.storage.param.UploadParam;
import com.torneto.framework.spring.storage.result.DownloadResult;
import com.torneto.framework.spring.storage.result.UploadResult;
import com.torneto.framework.spring.storage.util.StorageLogicUtils;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Upload and download through the storage engine of core-settings.storage-type.
 */
@RestController
public class FileController {

    @PostMapping("/file/upload")
    public R<UploadResult> upload(MultipartFile file) {
        // Each upload is tagged with the fixed value "upload" and a null second UploadParam
        // argument. The engine's R is returned as it is, so an upload failure reaches the client
        // as an R body, not as an HTTP error status.
        return StorageLogicUtils.getStorageEngine().uploadFile(new UploadParam("upload", null), file);
    }

    @GetMapping("/file/download")
    public void download(String path, HttpServletRequest request, HttpServletResponse response) throws IOException {
        R<DownloadResult> ret = StorageLogicUtils.getStorageEngine().downloadFile(new DownloadParam(path), request, response);
        // On success this method writes nothing itself, so any file content comes from the engine
        // writing to response. Only a failed R becomes sendError 404, carrying the engine's
        // message.
        if (!R.isSuccess(ret)) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, ret.getMsg());
        }
    }
}
