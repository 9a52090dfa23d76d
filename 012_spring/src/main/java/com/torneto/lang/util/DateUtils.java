/*
 * Date helpers; addSeconds multiplies by 1000L, so large second counts cannot overflow int.
 */
package com.torneto.lang.util;

import java.util.Date;

/**
 * 时间工具类
 */
public class DateUtils {

    public static Date getDate() {
        return new Date();
    }

    public static Date addSeconds(Date date, int seconds) {
        return new Date(date.getTime() + seconds * 1000L);
    }
}
