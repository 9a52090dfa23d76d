/*
 * Immutable value tying a captcha identifier to its expected answer and the rendered AWT image;
 * nothing here checks an answer.
 */
package com.torneto.framework.core.logic.captch;

import java.awt.Image;

/**
 * 验证码：标识、答案与图片
 */
public class CaptchInfo {

    private final String id;

    private final String code;

    private final Image image;

    public CaptchInfo(String id, String code, Image image) {
        this.id = id;
        this.code = code;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public Image getImage() {
        return image;
    }
}
