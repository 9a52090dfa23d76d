/*
 * Signals a missing role; a subtype of the unchecked AuthenticationException, so it can be caught
 * there.
 */
package com.torneto.lang.exception.auth;

import com.torneto.lang.exception.AuthenticationException;

/**
 * 未授权角色异常
 */
public class NotRoleException extends AuthenticationException {

    private static final long serialVersionUID = 1L;

    public NotRoleException(String message) {
        super(message);
    }
}
