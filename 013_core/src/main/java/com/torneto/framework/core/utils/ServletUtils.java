package com.torneto.framework.core.utils;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

/**
 * 客户端工具类
 */
public class ServletUtils {

    /**
     * 将字符串作为 JSON 渲染到客户端
     */
    public static void renderJson(HttpServletResponse response, String string) {
        try {
            response.setStatus(200);
            response.setContentType("application/json");
            response.setCharacterEncoding("utf-8");
            response.getWriter().print(string);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
