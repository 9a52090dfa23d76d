/*
 * Shared upload and download validation for storage engines, leaving the stream-based uploadFile
 * and both downloadFile methods to subclasses. The File, MultipartFile and byte[] uploadFile
 * overloads each first run their matching protected uploadValidate. That step rejects missing
 * input, fills a blank file name (and, for MultipartFile, a blank content type) into the caller's
 * UploadParam, runs FileUtils.assertAllowedFileUpload, and then calls the public name-length and
 * extension check. Only when that passes does the overload open an InputStream and pass it to the
 * abstract uploadFile(UploadParam, InputStream, boolean). The StorageConfig given to the
 * constructor is kept for subclasses and returned by getConfig.
 */
package com.torneto.framework.spring.storage;

import com.torneto.framework.core.config.properties.CoreProperties;
import com.torneto.framework.core.domain.R;
import com.torneto.framework.core.exception.file.FileNameLengthLimitExceededException;
import com.torneto.framework.core.utils.FileUtils;
import com.torneto.framework.core.utils.IoUtils;
import com.torneto.framework.core.utils.StringUtils;
import com.torneto.framework.core.utils.file.FileTypeUtils;
import com.torneto.framework.core.utils.uuid.IdUtils;
import com.torneto.framework.spring.storage.param.DownloadParam;
import com.torneto.framework.spring.storage.param.UploadParam;
import com.torneto.framework.spring.storage.result.DownloadResult;
import com.torneto.framework.spring.storage.result.UploadResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件存储引擎抽象定义
 */
public abstract class AbstractStorageEngine implements StorageEngine
{
    /**
     * 日志器
     */
    protected static final Logger LOGGER = LoggerFactory.getLogger(AbstractStorageEngine.class);

    /**
     * 文件上传配置
     */
    protected StorageConfig config;

    /**
     * 获取文件上传配置
     * 
     * @return
     */
    @Override
    public StorageConfig getConfig()
    {
        return config;
    }

    /**
     * 构造函数
     * 
     * @param config
     */
    public AbstractStorageEngine(StorageConfig config)
    {
        this.config = config;
    }

    /**
     * 校验上传参数
     * 
     * @param uploadParam
     * @return
     */
    @Override
    public R<UploadResult> uploadValidate(UploadParam uploadParam)
    {
        if (uploadParam == null)
        {
            return R.fail("无效的上传参数");
        }

        // 文件名不能为空且名称长度不能超过系统定义的值
        if (StringUtils.isEmpty(uploadParam.getFileName()))
        {
            return R.fail("无效的上传文件名");
        }
        int fileNamelength = Objects.requireNonNull(uploadParam.getFileName()).length();
        // The limit comes from the CoreProperties singleton and is compared strictly, so with a
        // limit of 100 a 100-character name passes and a 101-character name throws.
        int uploadFileNameLengthLimit = CoreProperties.getInstance().getUploadFileNameLengthLimit().intValue();
        if (fileNamelength > uploadFileNameLengthLimit)
        {
            // This check throws instead of returning R.fail. The overloads call this method
            // outside their try blocks, so the exception reaches the caller of uploadFile instead
            // of becoming a failed result.
            throw new FileNameLengthLimitExceededException(uploadFileNameLengthLimit);
        }

        // A null allowed-extension list skips the type check, so any extension is accepted.
        if (uploadParam.getAllowedExtension() != null)
        {
            String extension = FileUtils.getFileExtension(uploadParam.getFileName(), uploadParam.getContentType());
            if (!FileUtils.isAllowedExtension(extension, uploadParam.getAllowedExtension()))
            {
                return R.fail("不允许上传的文件类型：" + extension);
            }
        }

        // Success carries no UploadResult; callers only test it with R.isSuccess.
        return R.ok(null, null);
    }

    /**
     * 校验上传参数
     * 
     * @param uploadParam
     * @param file
     * @return
     */
    protected R<UploadResult> uploadValidate(UploadParam uploadParam, File file)
    {
        if (file == null)
        {
            return R.fail("无效的上传文件");
        }

        if (!file.exists())
        {
            return R.fail("当前上传文件不存在");
        }

        // 文件名不能为空
        if (StringUtils.isEmpty(uploadParam.getFileName()))
        {
            // This writes into the caller's UploadParam, so the later checks and the subclass
            // upload see the File's own name.
            uploadParam.setFileName(file.getName());
        }

        // 上传文件大小、有效性验证
        try
        {
            // No content type is passed for a plain File. Any exception is turned into a failed
            // result carrying its message.
            FileUtils.assertAllowedFileUpload(uploadParam.getFileName(), file.length(), null, uploadParam.getAllowedExtension());
        } catch (Exception e)
        {
            return R.fail(e.getMessage());
        }

        // This runs last so that it checks the name filled in above, not a blank one.
        return uploadValidate(uploadParam);
    }

    /**
     * 上传文件
     * 
     * @param uploadParam
     * @param file
     * @return
     */
    @Override
    public R<UploadResult> uploadFile(UploadParam uploadParam, File file)
    {
        R<UploadResult> ret = uploadValidate(uploadParam, file);
        if (!R.isSuccess(ret))
        {
            return ret;
        }

        // 读取文件流
        try (InputStream inputStream = new FileInputStream(file))
        {
            // The stream is passed as false because try-with-resources closes it when the subclass
            // returns.
            return uploadFile(uploadParam, inputStream, false);
        } catch (Exception e)
        {
            // Failures while opening the file or inside the subclass upload come back as a failed
            // result with the exception message.
            return R.fail(e.getMessage());
        }
    }

    /**
     * 校验上传参数
     * 
     * @param uploadParam
     * @param file
     * @return
     */
    protected R<UploadResult> uploadValidate(UploadParam uploadParam, MultipartFile file)
    {
        if (file == null || file.isEmpty())
        {
            return R.fail("无效的上传文件!");
        }

        // 文件名不能为空
        if (StringUtils.isEmpty(uploadParam.getFileName()))
        {
            uploadParam.setFileName(file.getOriginalFilename());
        }

        // 文件类型为空
        if (StringUtils.isEmpty(uploadParam.getContentType()))
        {
            // A blank content type is filled from the upload. The extension check in
            // uploadValidate(UploadParam) can then use it through FileUtils.getFileExtension.
            uploadParam.setContentType(file.getContentType());
        }

        // 上传文件大小、有效性验证
        try
        {
            // This uses the MultipartFile's reported content type even when the caller set one on
            // the UploadParam.
            FileUtils.assertAllowedFileUpload(uploadParam.getFileName(), file.getSize(), file.getContentType(), uploadParam.getAllowedExtension());
        } catch (Exception e)
        {
            return R.fail(e.getMessage());
        }

        return uploadValidate(uploadParam);
    }

    /**
     * 上传文件
     * 
     * @param uploadParam
     * @param file
     * @return
     */
    @Override
    public R<UploadResult> uploadFile(UploadParam uploadParam, MultipartFile file)
    {
        R<UploadResult> ret = uploadValidate(uploadParam, file);
        if (!R.isSuccess(ret))
        {
            return ret;
        }

        // 读取文件流
        try (InputStream inputStream = file.getInputStream())
        {
            return uploadFile(uploadParam, inputStream, false);
        } catch (Exception e)
        {
            return R.fail(e.getMessage());
        }
    }

    /**
     * 校验上传参数
     * 
     * @param uploadParam
     * @param data
     * @return
     */
    protected R<UploadResult> uploadValidate(UploadParam uploadParam, byte[] data)
    {
        // Only null is rejected here; an empty array goes on to the size checks.
        if (data == null)
        {
            return R.fail("没有需要上传的数据!");
        }

        // 文件名为空时按数据类型生成随机文件名
        if (StringUtils.isEmpty(uploadParam.getFileName()))
        {
            String extension = FileTypeUtils.getFileExtendName(data);
            // A random name is built from the UUID and the type found in the bytes. For example,
            // content detected as "png" gets a name like "<uuid>.png".
            uploadParam.setFileName(IdUtils.fastUUID() + "." + extension);
        }

        // 上传文件大小、有效性验证
        try
        {
            FileUtils.assertAllowedFileUpload(uploadParam.getFileName(), data.length, uploadParam.getContentType(), uploadParam.getAllowedExtension());
        } catch (Exception e)
        {
            return R.fail(e.getMessage());
        }

        return uploadValidate(uploadParam);
    }

    /**
     * 上传文件
     * 
     * @param uploadParam
     * @param data
     * @return
     */
    @Override
    public R<UploadResult> uploadFile(UploadParam uploadParam, byte[] data)
    {
        R<UploadResult> ret = uploadValidate(uploadParam, data);
        if (!R.isSuccess(ret))
        {
            return ret;
        }

        // 将byte[]转为输入流
        InputStream inputStream = IoUtils.getByteArrayInputStream(data);

        // True asks the subclass to close the stream, because this method created it and has no
        // try-with-resources of its own.
        return uploadFile(uploadParam, inputStream, true);
    }

    /**
     * 校验下载参数
     * 
     * @param downloadParam
     * @return
     */
    @Override
    public R<DownloadResult> downloadValidate(DownloadParam downloadParam)
    {
        if (downloadParam == null)
        {
            return R.fail("无效的下载参数");
        }

        // 文件访问路径不能为空
        if (StringUtils.isEmpty(downloadParam.getFilePath()))
        {
            return R.fail("无效的文件访问路径");
        }

        // Only null parameters and a blank file path are rejected here; whether the file exists is
        // left to downloadFile.
        return R.ok(null, null);
    }
}
