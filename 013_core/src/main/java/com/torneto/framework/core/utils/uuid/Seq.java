/*
 * Builds 15-character ids from the current time as yyMMddHHmmss plus a three-digit counter kept
 * per type.
 */
package com.torneto.framework.core.utils.uuid;

import com.torneto.framework.core.utils.DateUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 序列号：yyMMddHHmmss 加每类 3 位循环序号
 */
public class Seq {

    private static final Map<String, AtomicInteger> SEQUENCES = new ConcurrentHashMap<>();

    public static String getId(String type) {
        // The counter never resets, so the 1001st call for a type gives 1000 % 1000 = 0, printed
        // as "000".
        int next = SEQUENCES.computeIfAbsent(type, k -> new AtomicInteger()).getAndIncrement() % 1000;
        return DateUtils.parseDateToStr("yyMMddHHmmss", DateUtils.getNowDate()) + String.format("%03d", next);
    }
}
