/*
 * Unchecked base type for authentication failures, carrying only a message.
 */
package com.torneto.lang.exception;

/**
 * 认证异常
 */
public class AuthenticationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AuthenticationException(String message) {
        super(message);
    }
}
