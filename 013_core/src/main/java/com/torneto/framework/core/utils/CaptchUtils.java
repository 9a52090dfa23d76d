/*
 * Builds a captcha. createCaptch picks a challenge text and its expected answer, then draw renders
 * the text onto a 160x60 image, and the result pairs a fresh id, the answer and the image. The
 * answer stored in CaptchInfo is what the user must type, not the shown text: for math it is the
 * sum, and for char it equals the text. One shared SecureRandom feeds every random choice in both
 * methods.
 */
package com.torneto.framework.core.utils;

import com.torneto.framework.core.exception.user.CaptchaErrorException;
import com.torneto.framework.core.logic.captch.CaptchInfo;
import com.torneto.framework.core.utils.uuid.IdUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.security.SecureRandom;
import java.util.Random;

/**
 * 验证码生成：math 为画出的两数之和，答案为结果；char 为四个随机字符
 */
public class CaptchUtils {

    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private static final Random RANDOM = new SecureRandom();

    /**
     * The type is matched ignoring case, so "MATH" works. Any other value, null included, throws
     * CaptchaErrorException.
     */
    public static CaptchInfo createCaptch(String type) throws CaptchaErrorException {
        String text;
        String code;
        if ("math".equalsIgnoreCase(type)) {
            // nextInt(10) gives 0 to 9, so answers range from 0 to 18. With a=3 and b=4 the image
            // shows "3+4=?" and the answer is "7".
            int a = RANDOM.nextInt(10);
            int b = RANDOM.nextInt(10);
            text = a + "+" + b + "=?";
            code = String.valueOf(a + b);
        } else if ("char".equalsIgnoreCase(type)) {
            StringBuilder chars = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                chars.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
            }
            text = chars.toString();
            code = text;
        } else {
            throw new CaptchaErrorException("验证码类型无效：" + type);
        }
        return new CaptchInfo(IdUtils.fastUUID(), code, draw(text));
    }

    private static BufferedImage draw(String text) {
        BufferedImage image = new BufferedImage(160, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(240, 240, 240));
        g.fillRect(0, 0, 160, 60);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(RANDOM.nextInt(200), RANDOM.nextInt(200), RANDOM.nextInt(200)));
            g.drawLine(RANDOM.nextInt(160), RANDOM.nextInt(60), RANDOM.nextInt(160), RANDOM.nextInt(60));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 36));
        // Glyphs step 28 px from x=15, and each baseline moves randomly between 37 and 46 around
        // 42. The fifth character of "3+4=?" starts at 15+4*28=127.
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(RANDOM.nextInt(120), RANDOM.nextInt(120), RANDOM.nextInt(120)));
            g.drawString(String.valueOf(text.charAt(i)), 15 + i * 28, 42 + RANDOM.nextInt(10) - 5);
        }
        g.dispose();
        return image;
    }
}
