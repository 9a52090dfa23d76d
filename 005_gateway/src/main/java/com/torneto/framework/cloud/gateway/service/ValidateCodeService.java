/*
 * Contract for issuing an image captcha and later checking a user's answer against it.
 */
package com.torneto.framework.cloud.gateway.service;

import com.torneto.framework.core.exception.user.CaptchaErrorException;
import com.torneto.framework.core.web.domain.AjaxResult;

import java.io.IOException;

public interface ValidateCodeService {

     AjaxResult createCaptcha() throws IOException, CaptchaErrorException;

     /**
      * Reports a failed check through CaptchaErrorException rather than through a return value.
      */
     void checkCaptcha(String code, String uuid) throws CaptchaErrorException;
}
