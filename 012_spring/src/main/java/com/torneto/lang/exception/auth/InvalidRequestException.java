/*
 * Authentication failure for an invalid request; unchecked, and catchable through the
 * AuthenticationException base type.
 */
package com.torneto.lang.exception.auth;

import com.torneto.lang.exception.AuthenticationException;

/**
 * 无效请求异常
 */
public class InvalidRequestException extends AuthenticationException {

    private static final long serialVersionUID = 1L;

    public InvalidRequestException(String message) {
        super(message);
    }
}
