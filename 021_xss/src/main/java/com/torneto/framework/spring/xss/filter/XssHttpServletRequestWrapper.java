/*
 * Wraps a request so that every parameter lookup, whether single, multi-valued or as a map,
 * returns values passed through XssUtils.clean. A JSON body is read fully and replaced by the
 * result of XssUtils.cleanJson.
 */
package com.torneto.framework.spring.xss.filter;

import com.torneto.framework.core.utils.XssUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.http.MediaType;
import org.springframework.util.StreamUtils;

/**
 * 清理请求参数与 JSON 请求体中 HTML 的请求包装
 */
public class XssHttpServletRequestWrapper extends HttpServletRequestWrapper {

    public XssHttpServletRequestWrapper(HttpServletRequest request) {
        super(request);
    }

    @Override
    public String getParameter(String name) {
        return XssUtils.clean(super.getParameter(name));
    }

    @Override
    public String[] getParameterValues(String name) {
        String[] values = super.getParameterValues(name);
        if (values == null) {
            return null;
        }
        String[] cleaned = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            cleaned[i] = XssUtils.clean(values[i]);
        }
        return cleaned;
    }

    @Override
    public Map<String, String[]> getParameterMap() {
        Map<String, String[]> map = new LinkedHashMap<>();
        for (String name : super.getParameterMap().keySet()) {
            // Values come through getParameterValues, so the map holds cleaned copies, and the
            // LinkedHashMap keeps the key order of the underlying map.
            map.put(name, getParameterValues(name));
        }
        return map;
    }

    @Override
    public ServletInputStream getInputStream() throws IOException {
        String contentType = getContentType();
        // Bodies without a content type or with a non-JSON one pass through untouched. The
        // compatibility check also accepts types such as application/json;charset=UTF-8.
        if (contentType == null || !MediaType.APPLICATION_JSON.isCompatibleWith(MediaType.parseMediaType(contentType))) {
            return super.getInputStream();
        }
        // The whole body is buffered in memory, cleaned and served from a byte array, so the
        // underlying stream is fully consumed here.
        ByteArrayInputStream body = new ByteArrayInputStream(XssUtils.cleanJson(StreamUtils.copyToByteArray(super.getInputStream())));
        return new ServletInputStream() {
            @Override
            public int read() {
                return body.read();
            }

            @Override
            public boolean isFinished() {
                // The stream counts as finished once every cleaned byte has been read.
                return body.available() == 0;
            }

            @Override
            public boolean isReady() {
                // The data is already in memory, so reads never block.
                return true;
            }

            @Override
            public void setReadListener(ReadListener listener) {
                throw new UnsupportedOperationException();
            }
        };
    }
}
