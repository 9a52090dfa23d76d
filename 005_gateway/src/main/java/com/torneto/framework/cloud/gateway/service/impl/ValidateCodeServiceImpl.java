/*
 * Issues captchas and checks answers through a shared cache. createCaptcha stores the expected
 * code under a key built from the captcha id, then returns that id with the Base64 image.
 * checkCaptcha rebuilds the same key from the id the client sends back, so the cache entry is the
 * only state linking the two calls.
 */
package com.torneto.framework.cloud.gateway.service.impl;

import com.torneto.framework.cloud.gateway.config.properties.CaptchaProperties;
import com.torneto.framework.cloud.gateway.service.ValidateCodeService;
import com.torneto.framework.core.enums.CacheType;
import com.torneto.framework.core.exception.user.CaptchaErrorException;
import com.torneto.framework.core.logic.captch.CaptchInfo;
import com.torneto.framework.core.utils.CacheUtils;
import com.torneto.framework.core.utils.CaptchUtils;
import com.torneto.framework.core.utils.StringUtils;
import com.torneto.framework.core.utils.sign.Base64;
import com.torneto.framework.core.web.domain.AjaxResult;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.FastByteArrayOutputStream;

@Service
public class ValidateCodeServiceImpl implements ValidateCodeService {
    @Autowired
    private CaptchaProperties captchaProperties;

    @Override
    public AjaxResult createCaptcha() throws IOException, CaptchaErrorException {
        AjaxResult ajax = AjaxResult.success();
        // A null setting counts as disabled, so an unset property turns captchas off.
        boolean captchaEnabled = (captchaProperties.getEnabled() != null && captchaProperties.getEnabled());
        ajax.put("captchaEnabled", captchaEnabled);
        // The disabled response carries only captchaEnabled=false, with no uuid or image.
        if (!captchaEnabled) {
            return ajax;
        }
        // 生成验证码
        CaptchInfo captchInfo = CaptchUtils.createCaptch(captchaProperties.getType());

        String verifyKey = CacheUtils.getCacheKey(CacheType.CAPTCHA_CODE, captchInfo.getId());
        // The answer expires after two minutes, and a later check then finds nothing and fails as
        // a wrong code.
        CacheUtils.setCacheObject(verifyKey, captchInfo.getCode(), 2L, TimeUnit.MINUTES);

        // 转换流信息写出
        FastByteArrayOutputStream os = new FastByteArrayOutputStream();
        try {
            BufferedImage image = (BufferedImage) captchInfo.getImage();
            ImageIO.write(image, "jpg", os);
        } catch (IOException e) {
            // If encoding fails, the code stays cached until it expires, but the client never
            // receives the id needed to use it.
            return AjaxResult.error(e.getMessage());
        }

        ajax.put("uuid", captchInfo.getId());
        ajax.put("img", Base64.encode(os.toByteArray()));
        return ajax;
    }

    @Override
    public void checkCaptcha(String code, String uuid) throws CaptchaErrorException {
        if (StringUtils.isEmpty(code)) {
            throw new CaptchaErrorException("验证码不能为空");
        }
        if (StringUtils.isEmpty(uuid)) {
            throw new CaptchaErrorException("验证码已失效");
        }
        String verifyKey = CacheUtils.getCacheKey(CacheType.CAPTCHA_CODE, uuid);
        String captcha = CacheUtils.getCacheObject(verifyKey);
        // The entry is deleted before comparing, so each id can be checked only once, and a wrong
        // guess also uses it up.
        CacheUtils.deleteObject(verifyKey);

        // Case is ignored, so input aB3x matches a stored AB3X. An expired or unknown uuid yields
        // null, which never equals the input.
        if (!code.equalsIgnoreCase(captcha)) {
            throw new CaptchaErrorException("验证码错误");
        }
    }
}
