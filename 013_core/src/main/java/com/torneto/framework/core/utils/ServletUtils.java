/*
 * Reads the request bound to the current thread by Spring, and writes JSON, download headers and
 * stream bodies to responses. renderFile combines renderDownload for the headers with
 * IoUtils.copyLarge for the body. renderStream does the same copy from a stream the caller
 * supplies. Headers are set before the body is written, because they cannot change once output is
 * committed.
 */
package com.torneto.framework.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 客户端工具类
 */
public class ServletUtils {

    /**
     * Buffer size used by renderFile, and by OkHttpUtils.postFile when it reads streams.
     */
    public static final int DEFAULT_BUFFER_SIZE = 8192;

    /**
     * 当前请求，不在请求中时为 null
     */
    public static HttpServletRequest getRequest() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // instanceof is also false for null, so calls outside a request return null instead of
        // throwing.
        return attributes instanceof ServletRequestAttributes ? ((ServletRequestAttributes) attributes).getRequest() : null;
    }

    /**
     * URL 解码后的请求头，没有时为 null
     */
    public static String getRequestHeader(HttpServletRequest request, String name) {
        String value = request.getHeader(name);
        try {
            // Decoding turns "+" into a space and "%41" into "A". A malformed escape, such as a
            // lone "%", throws IllegalArgumentException, which is not caught here.
            return value == null ? null : URLDecoder.decode(value, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 请求参数，每个名称取第一个值
     */
    public static Map<String, String> getParamMap(HttpServletRequest request) {
        Map<String, String> params = new LinkedHashMap<>();
        // LinkedHashMap keeps the request's parameter order. A name with an empty value array maps
        // to null.
        request.getParameterMap().forEach((name, values) -> params.put(name, values.length > 0 ? values[0] : null));
        return params;
    }

    /**
     * 将字符串作为 JSON 渲染到客户端
     */
    public static void renderJson(HttpServletResponse response, String string) {
        try {
            // The status is forced to 200, replacing any status set earlier.
            response.setStatus(200);
            response.setContentType("application/json");
            response.setCharacterEncoding("utf-8");
            response.getWriter().print(string);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 设置下载响应头：内容类型、长度（小于 0 时不设）和附件文件名
     */
    public static void renderDownload(HttpServletResponse response, String contentType, long contentLength, String fileName)
            throws IOException {
        response.setContentType(contentType);
        if (contentLength >= 0) {
            response.setContentLengthLong(contentLength);
        }
        // URLEncoder turns spaces into "+", and these are replaced with "%20". So "a b.txt" is
        // sent as "a%20b.txt" in both filename forms.
        String encoded = URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()).replace("+", "%20");
        response.setHeader("Content-Disposition", "attachment; filename=" + encoded + "; filename*=utf-8''" + encoded);
    }

    /**
     * 输出流内容，返回字节数
     */
    public static long renderStream(HttpServletResponse response, String contentType, long contentLength, InputStream inputStream,
            int bufferSize) throws IOException {
        if (contentType != null) {
            response.setContentType(contentType);
        }
        if (contentLength >= 0) {
            response.setContentLengthLong(contentLength);
        }
        // The input stream is not closed here; the caller owns it.
        return IoUtils.copyLarge(inputStream, response.getOutputStream(), bufferSize, null);
    }

    /**
     * 以附件下载文件，返回字节数
     */
    public static long renderFile(HttpServletResponse response, String contentType, File file, String fileName) throws IOException {
        // file.length() is 0 for a missing file, and FileInputStream then throws
        // FileNotFoundException. try-with-resources closes the file even when the copy fails.
        renderDownload(response, contentType, file.length(), fileName);
        try (InputStream inputStream = new FileInputStream(file)) {
            return IoUtils.copyLarge(inputStream, response.getOutputStream(), DEFAULT_BUFFER_SIZE, null);
        }
    }
}
