/*
 * Logout success callback for Spring Security that answers a completed logout with a JSON body. It
 * wraps a fixed success message in AjaxResult.success, serializes it with fastjson2 and passes the
 * text to ServletUtils.renderJson. The request and authentication arguments are not read.
 */
package com.torneto.framework.spring.security.handle;

import com.alibaba.fastjson2.JSON;
import com.torneto.framework.core.utils.ServletUtils;
import com.torneto.framework.core.web.domain.AjaxResult;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.security.web.authentication.logout.LogoutSuccessHandler;

public class SimpleLogoutSuccessHandler implements LogoutSuccessHandler
{

    @Override
    public void onLogoutSuccess(HttpServletRequest request, HttpServletResponse response, Authentication authentication)
            throws IOException, ServletException
    {
        ServletUtils.renderJson(response, JSON.toJSONString(AjaxResult.success("\u9000\u51fa\u6210\u529f")));
    }

}
