/*
 * Checked exception for a wrong captcha, so callers must declare or catch it.
 */
package com.torneto.framework.core.exception.user;

/**
 * 验证码错误异常
 */
public class CaptchaErrorException extends Exception {

    private static final long serialVersionUID = 1L;

    public CaptchaErrorException(String message) {
        super(message);
    }
}
