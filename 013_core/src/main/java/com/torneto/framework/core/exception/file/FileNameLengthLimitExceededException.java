/*
 * Unchecked error whose message states the allowed maximum; passing 100 puts 100 into the message.
 */
package com.torneto.framework.core.exception.file;

/**
 * 文件名称超长限制异常
 */
public class FileNameLengthLimitExceededException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FileNameLengthLimitExceededException(int defaultFileNameLength) {
        super("上传的文件名最长" + defaultFileNameLength + "个字符");
    }
}
