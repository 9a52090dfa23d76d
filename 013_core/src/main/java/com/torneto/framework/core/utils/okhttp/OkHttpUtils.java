/*
 * Runs synchronous OkHttp calls and turns every outcome into an R. An invalid URL, a non-2xx
 * status and any exception each become a failure with a message; only a 2xx response gives
 * success. get hands the response body to a caller callback. postFile builds a multipart form from
 * OkHttpRequest.content and returns the body as text.
 */
package com.torneto.framework.core.utils.okhttp;

import com.torneto.framework.core.domain.R;
import com.torneto.framework.core.utils.IoUtils;
import com.torneto.framework.core.utils.ServletUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.springframework.web.multipart.MultipartFile;

/**
 * OkHttp 请求工具类
 */
public class OkHttpUtils {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    /**
     * 响应体处理
     */
    public interface BodyCallback {
        /**
         * Called only for a 2xx response, inside the try block. The response is closed right after
         * the call returns, so the body must be read within it.
         */
        void onResponse(Response response, ResponseBody body) throws IOException;
    }

    /**
     * GET 请求，成功时由 callback 读取响应体
     */
    public static R<OkHttpResponse> get(OkHttpClient client, OkHttpRequest request, BodyCallback callback) {
        // parse returns null for a malformed URL, in which case no request is sent.
        HttpUrl url = HttpUrl.parse(request.getUrl());
        if (url == null) {
            return R.fail("无效的请求地址：" + request.getUrl());
        }
        HttpUrl.Builder builder = url.newBuilder();
        if (request.getQueryParams() != null) {
            // addQueryParameter percent-encodes names and values and appends them after any query
            // already in the URL.
            request.getQueryParams().forEach((name, value) -> builder.addQueryParameter(name, value));
        }
        try (Response response = client.newCall(new Request.Builder().url(builder.build()).get().build()).execute()) {
            if (!response.isSuccessful()) {
                return R.fail("请求失败：" + response.code() + " " + response.message());
            }
            callback.onResponse(response, response.body());
            return R.ok(new OkHttpResponse(response.code(), response.message()), null);
        } catch (Exception e) {
            // Exceptions thrown by the callback also land here. An exception without a message
            // gives a null text.
            return R.fail(e.getMessage());
        }
    }

    /**
     * multipart POST：File、byte[]、MultipartFile、InputStream 作为文件，其它值作为文本字段；返回响应文本
     */
    public static R<String> postFile(OkHttpClient client, OkHttpRequest request) {
        try {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // A null content map throws NullPointerException, which the outer catch turns into a
            // failure.
            for (Map.Entry<String, Object> entry : request.getContent().entrySet()) {
                String name = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof File) {
                    body.addFormDataPart(name, ((File) value).getName(), RequestBody.create((File) value, OCTET_STREAM));
                } else if (value instanceof byte[]) {
                    // byte[] and InputStream parts use the field name as their file name.
                    body.addFormDataPart(name, name, RequestBody.create((byte[]) value, OCTET_STREAM));
                } else if (value instanceof MultipartFile) {
                    MultipartFile file = (MultipartFile) value;
                    body.addFormDataPart(name, file.getOriginalFilename(), RequestBody.create(file.getBytes(), OCTET_STREAM));
                } else if (value instanceof InputStream) {
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    // The stream is read fully into memory and left open for the caller to close.
                    IoUtils.copyLarge((InputStream) value, data, ServletUtils.DEFAULT_BUFFER_SIZE, null);
                    body.addFormDataPart(name, name, RequestBody.create(data.toByteArray(), OCTET_STREAM));
                } else if (value != null) {
                    // Any other value is sent as text through String.valueOf, so 5 becomes "5".
                    body.addFormDataPart(name, String.valueOf(value));
                }
            }
            // An unparseable URL makes the builder throw IllegalArgumentException, which the outer
            // catch turns into a failure.
            Request httpRequest = new Request.Builder().url(request.getUrl()).post(body.build()).build();
            try (Response response = client.newCall(httpRequest).execute()) {
                if (!response.isSuccessful()) {
                    return R.fail("请求失败：" + response.code() + " " + response.message());
                }
                // The whole response body is read into one string.
                return R.ok(response.body().string(), null);
            }
        } catch (Exception e) {
            return R.fail(e.getMessage());
        }
    }
}
