/*
 * Typed call result whose success flag is derived from its code. ok builds a 200 result and fail
 * builds a 500 one; the shorter overloads leave msg or data null.
 */
package com.torneto.lang.result;

import com.torneto.lang.Result;
import com.torneto.lang.enums.HttpStatus;

/**
 * 接口调用结果
 */
public class ApiResult<T> implements Result<T> {

    private int code;

    private String msg;

    private T data;

    public ApiResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static <T> ApiResult<T> ok(T data) {
        return ok(data, null);
    }

    public static <T> ApiResult<T> ok(T data, String msg) {
        return new ApiResult<>(HttpStatus.OK.getValue(), msg, data);
    }

    public static <T> ApiResult<T> fail(String msg) {
        return fail(null, msg);
    }

    public static <T> ApiResult<T> fail(T data, String msg) {
        return new ApiResult<>(HttpStatus.ERROR.getValue(), msg, data);
    }

    @Override
    public boolean isSuccess() {
        // Any code other than 200 counts as failure, including codes passed straight to the public
        // constructor.
        return code == HttpStatus.OK.getValue();
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public T getData() {
        return data;
    }
}
