/*
 * Unchecked; a separate type from the same-named exception in com.torneto.lang.exception.auth.
 */
package com.torneto.framework.core.exception.auth;

/**
 * 未拥有角色异常
 */
public class NotRoleException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public NotRoleException(String message) {
        super(message);
    }
}
