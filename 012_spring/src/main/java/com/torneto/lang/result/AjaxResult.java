/*
 * Response body built as a string-keyed map holding code, msg and, when present, data. The static
 * factories fix the code: success uses 200, error uses 500 unless a code is given, and
 * unauthorized and forbidden use 401 and 403.
 */
package com.torneto.lang.result;

import com.torneto.lang.enums.HttpStatus;

import java.util.HashMap;

/**
 * 操作消息提醒：code、msg、data
 */
public class AjaxResult extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    public static final int STATUS_BAD_REQUEST = 400;

    public static final int STATUS_UNAUTHORIZED = 401;

    public static final int STATUS_FORBIDDEN = 403;

    public AjaxResult(int code, String msg, Object data) {
        put("code", code);
        put("msg", msg);
        // A null data leaves the key out entirely, so every error result has no data entry at all,
        // not a null one.
        if (data != null) {
            put("data", data);
        }
    }

    public static AjaxResult success(String msg, Object data) {
        return new AjaxResult(HttpStatus.OK.getValue(), msg, data);
    }

    public static AjaxResult error(String msg) {
        return error(HttpStatus.ERROR.getValue(), msg);
    }

    public static AjaxResult error(int code, String msg) {
        return new AjaxResult(code, msg, null);
    }

    public static AjaxResult unauthorized(String msg) {
        return error(STATUS_UNAUTHORIZED, msg);
    }

    public static AjaxResult forbidden(String msg) {
        return error(STATUS_FORBIDDEN, msg);
    }
}
