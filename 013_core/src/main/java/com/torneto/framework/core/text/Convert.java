/*
 * Lenient conversion of arbitrary values to Long.
 */
package com.torneto.framework.core.text;

/**
 * 类型转换器
 */
public class Convert {

    /**
     * 转换为 Long，值为空或不能转换时返回默认值
     */
    public static Long toLong(Object value, Long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Number) {
            // Fractions are truncated, so 3.9 gives 3.
            return ((Number) value).longValue();
        }
        try {
            // Trimming accepts " 42 " as 42, while "4.2" or "abc" fall back to the default.
            return Long.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
