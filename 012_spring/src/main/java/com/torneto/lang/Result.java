/*
 * Outcome of an operation: success flag, message and a typed payload.
 */
package com.torneto.lang;

/**
 * 结果
 */
public interface Result<T> {

    boolean isSuccess();

    String getMsg();

    T getData();
}
