/*
 * Signals that no user is logged in; a subtype of the unchecked AuthenticationException.
 */
package com.torneto.lang.exception.auth;

import com.torneto.lang.exception.AuthenticationException;

/**
 * 未登录异常
 */
public class NotLoginException extends AuthenticationException {

    private static final long serialVersionUID = 1L;

    public NotLoginException(String message) {
        super(message);
    }
}
