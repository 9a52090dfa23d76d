/*
 * Logs at info or error level through SLF4J, looking up the class's logger on every call.
 */
package com.torneto.lang.util;

import org.slf4j.LoggerFactory;

/**
 * 日志工具类，消息中的 {} 依次由参数替换
 */
public class LogUtils {

    public static void info(Class<?> clazz, String msg, Object... args) {
        LoggerFactory.getLogger(clazz).info(msg, args);
    }

    public static void error(Class<?> clazz, String msg, Object... args) {
        LoggerFactory.getLogger(clazz).error(msg, args);
    }
}
