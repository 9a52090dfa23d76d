/*
 * Status codes used by the result types: 200 for success, 500 for error.
 */
package com.torneto.lang.enums;

/**
 * 返回状态码
 */
public enum HttpStatus {

    OK(200),

    ERROR(500);

    private final int value;

    HttpStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
