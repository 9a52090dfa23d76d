/*
 * Unchecked; a separate type from the NotPermissionException in com.torneto.lang.exception.auth.
 */
package com.torneto.framework.core.exception.auth;

/**
 * 未拥有权限异常
 */
public class NotPermissionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public NotPermissionException(String message) {
        super(message);
    }
}
