/*
 * Null-tolerant string checks, placeholder formatting and prefix stripping.
 */
package com.torneto.framework.core.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * 含有非空白字符
     */
    public static boolean hasText(String str) {
        // " " is not empty, but it has no text.
        return str != null && !str.trim().isEmpty();
    }

    /**
     * 依次用参数替换模板中的 {}，如 format("{}_{}", "a", "b") 得到 a_b
     */
    public static String format(String template, Object... params) {
        // A null or empty template, or no params, returns the template unchanged.
        if (isEmpty(template) || params == null || params.length == 0) {
            return template;
        }
        StringBuilder sb = new StringBuilder();
        int from = 0;
        // Extra params are dropped and extra placeholders stay. format("{}-{}", "x") appends "x",
        // moves from to 2, then appends "-{}", giving "x-{}". A null param prints as "null".
        for (Object param : params) {
            int index = template.indexOf("{}", from);
            if (index < 0) {
                break;
            }
            sb.append(template, from, index).append(param);
            from = index + 2;
        }
        return sb.append(template.substring(from)).toString();
    }

    /**
     * 去掉开头的 prefix
     */
    public static String stripStart(String str, String prefix) {
        if (isEmpty(str) || isEmpty(prefix) || !str.startsWith(prefix)) {
            return str;
        }
        return str.substring(prefix.length());
    }
}
