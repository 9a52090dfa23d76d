/*
 * Formats and parses java.util.Date with SimpleDateFormat. Each call creates a new formatter,
 * because one SimpleDateFormat must not be shared across threads.
 */
package com.torneto.framework.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class DateUtils {

    /**
     * Order matters because parse accepts trailing text. If "yyyy-MM-dd" came before the patterns
     * with a time, a value with hours and minutes would match it and lose its time.
     */
    private static final String[] PARSE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyy.MM.dd HH:mm:ss",
            "yyyy.MM.dd HH:mm", "yyyy.MM.dd" };

    public static Date getNowDate() {
        return new Date();
    }

    public static String parseDateToStr(String format, Date date) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 日期路径，如 2018/08/08
     */
    public static String datePath() {
        return parseDateToStr("yyyy/MM/dd", getNowDate());
    }

    /**
     * 按常见格式解析日期，不能解析时返回 null
     */
    public static Date parseDate(String str) {
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Non-lenient, so a month of 13 or a day of 32 fails this pattern instead of rolling
            // over.
            format.setLenient(false);
            try {
                return format.parse(str);
            } catch (ParseException e) {
                // 尝试下一种格式
            }
        }
        return null;
    }
}
