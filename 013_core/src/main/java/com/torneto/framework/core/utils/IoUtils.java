/*
 * Small stream helpers: copyLarge moves every remaining byte from one stream to another, and
 * closeQuietly closes a stream while swallowing IOException.
 */
package com.torneto.framework.core.utils;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * IO 工具类
 */
public class IoUtils {

    public static InputStream getByteArrayInputStream(byte[] data) {
        return new ByteArrayInputStream(data);
    }

    /**
     * 复制流，返回复制的字节数
     *
     * @param buffer 复用的缓冲区，为空时按 bufferSize 新建
     */
    public static long copyLarge(InputStream input, OutputStream output, int bufferSize, byte[] buffer) throws IOException {
        // A buffer passed in is used as is, and bufferSize is then ignored.
        byte[] buf = buffer != null ? buffer : new byte[bufferSize];
        long count = 0;
        int n;
        while ((n = input.read(buf)) != -1) {
            output.write(buf, 0, n);
            count += n;
        }
        // Neither stream is closed; the caller owns both. The count is a long, so copies past 2 GB
        // are counted correctly.
        output.flush();
        return count;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // ignore
        }
    }
}
