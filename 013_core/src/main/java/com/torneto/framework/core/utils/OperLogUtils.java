package com.torneto.framework.core.utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torneto.framework.core.web.domain.system.AbstractSysOperLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.multipart.MultipartFile;

/**
 * 操作日志填充：调用、请求与当前用户的信息
 */
public class OperLogUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * @param method 类名.方法名()
     * @param args 方法参数，请求、响应与上传文件除外记为 JSON
     * @param e 方法抛出的异常，为空时状态为 0（正常）
     */
    public static <T extends AbstractSysOperLog> T fill(T operLog, String title, String method, Object[] args, Throwable e, Object result) {
        operLog.setTitle(title);
        operLog.setMethod(method);
        operLog.setOperTime(new Date());
        operLog.setOperName(ContextUtils.getUsername());
        HttpServletRequest request = ServletUtils.getRequest();
        if (request != null) {
            operLog.setRequestMethod(request.getMethod());
            operLog.setOperUrl(request.getRequestURI());
            operLog.setOperIp(request.getRemoteAddr());
        }
        List<Object> params = new ArrayList<>();
        for (Object arg : args) {
            if (!(arg instanceof ServletRequest || arg instanceof ServletResponse || arg instanceof MultipartFile)) {
                params.add(arg);
            }
        }
        operLog.setOperParam(toJson(params));
        operLog.setStatus(e == null ? 0 : 1);
        if (e != null) {
            operLog.setErrorMsg(e.getMessage());
        } else {
            operLog.setJsonResult(toJson(result));
        }
        return operLog;
    }

    private static String toJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (Exception ex) {
            return String.valueOf(value);
        }
    }
}
