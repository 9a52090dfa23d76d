/*
 * Checks uploads and splits paths. assertAllowedFileUpload first tests the size against the
 * configured limit, then derives the extension through getFileExtension and tests it with
 * isAllowedExtension. The path helpers accept both slash kinds.
 */
package com.torneto.framework.core.utils;

import com.torneto.framework.core.config.properties.CoreProperties;

import java.util.Locale;

import org.springframework.util.MimeTypeUtils;

/**
 * 文件处理工具类
 */
public class FileUtils {

    /**
     * 校验大小与扩展名，不符合时抛出 IllegalArgumentException
     *
     * @param allowedExtension 允许的扩展名，为空时不限
     */
    public static void assertAllowedFileUpload(String fileName, long size, String contentType, String[] allowedExtension) {
        long limit = CoreProperties.getInstance().getUploadFileSizeLimit();
        // A size equal to the limit passes; only larger sizes throw.
        if (size > limit) {
            throw new IllegalArgumentException("上传的文件大小超出限制的" + limit + "字节");
        }
        String extension = getFileExtension(fileName, contentType);
        if (!isAllowedExtension(extension, allowedExtension)) {
            throw new IllegalArgumentException("不允许上传的文件类型：" + extension);
        }
    }

    public static boolean isAllowedExtension(String extension, String[] allowedExtension) {
        // Null allows any extension, but an empty array allows none. Matching ignores case, so
        // "PNG" matches "png".
        if (allowedExtension == null) {
            return true;
        }
        for (String allowed : allowedExtension) {
            if (allowed.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 路径的最后一段，如 /a/b/c.jpg 得到 c.jpg
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        String name = path.replace('\\', '/');
        // With no slash, lastIndexOf gives -1, so the whole string is returned. "C:\a\b.txt"
        // becomes "b.txt".
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * 不含扩展名的文件名，如 a.txt 得到 a
     */
    public static String getFileBaseName(String fileName) {
        String name = getFileName(fileName);
        int index = name == null ? -1 : name.lastIndexOf('.');
        // A name whose only dot is the first character gives an empty base name.
        return index < 0 ? name : name.substring(0, index);
    }

    /**
     * 文件名的扩展名（小写）；文件名没有扩展名时按内容类型取，如 image/png 得到 png
     */
    public static String getFileExtension(String fileName, String contentType) {
        String name = getFileName(fileName);
        int index = name == null ? -1 : name.lastIndexOf('.');
        // A trailing dot gives "" here instead of falling back to the content type. "a.tar.gz"
        // gives "gz".
        if (index >= 0) {
            return name.substring(index + 1).toLowerCase(Locale.ROOT);
        }
        if (StringUtils.isEmpty(contentType)) {
            return "";
        }
        // A malformed content type makes Spring's parser throw. "image/png" gives "png", and
        // "image/jpeg" gives "jpg".
        String subtype = MimeTypeUtils.parseMimeType(contentType).getSubtype();
        return "jpeg".equals(subtype) ? "jpg" : subtype;
    }
}
