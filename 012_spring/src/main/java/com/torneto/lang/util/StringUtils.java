/*
 * String helpers: a null-or-empty check and UTF-8 decoding that passes null through.
 */
package com.torneto.lang.util;

import java.nio.charset.StandardCharsets;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        // A whitespace-only string such as " " is not empty here.
        return str == null || str.isEmpty();
    }

    public static String toStringUtf8(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
