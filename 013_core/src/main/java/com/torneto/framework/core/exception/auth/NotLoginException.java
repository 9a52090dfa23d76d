/*
 * Unchecked; a separate type from the same-named exception in com.torneto.lang.exception.auth.
 */
package com.torneto.framework.core.exception.auth;

/**
 * 未登录异常
 */
public class NotLoginException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public NotLoginException(String message) {
        super(message);
    }
}
