/*
 * Signals a missing permission code; a subtype of the unchecked AuthenticationException, so it can
 * be caught there.
 */
package com.torneto.lang.exception.auth;

import com.torneto.lang.exception.AuthenticationException;

/**
 * 未授权权限码异常
 */
public class NotPermissionException extends AuthenticationException {

    private static final long serialVersionUID = 1L;

    public NotPermissionException(String message) {
        super(message);
    }
}
