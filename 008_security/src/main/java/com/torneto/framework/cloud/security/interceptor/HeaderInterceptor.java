/*
 * Fills per-request user context from request headers and, when a token is present, from the
 * stored token. It clears that context once the request completes. preHandle writes the context
 * before the handler runs and afterCompletion removes it, so the two must stay paired.
 */
package com.torneto.framework.cloud.security.interceptor;

import com.torneto.framework.core.logic.token.AuthToken;
import com.torneto.framework.core.logic.user.AuthUser;
import com.torneto.framework.core.utils.ContextUtils;
import com.torneto.framework.core.utils.ServletUtils;
import com.torneto.framework.core.utils.StringUtils;
import com.torneto.framework.core.utils.TokenUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.AsyncHandlerInterceptor;

public class HeaderInterceptor implements AsyncHandlerInterceptor
{
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception
    {
        // Handlers that are not controller methods pass through without touching the context.
        if (!(handler instanceof HandlerMethod))
        {
            return true;
        }

        // 设置用户信息
        ContextUtils.setUserId(ServletUtils.getRequestHeader(request,"user_id"));
        ContextUtils.setUsername(ServletUtils.getRequestHeader(request,"username"));
        ContextUtils.setUserKey(ServletUtils.getRequestHeader(request,"user_key"));

        // A token is looked up only when one is supplied; a null lookup leaves the login user
        // unset, yet the request still continues.
        String token= TokenUtils.getTokenValue();
        if(StringUtils.isNotEmpty(token)){
            AuthToken loginUser= TokenUtils.getToken(token);
            if(StringUtils.isNotNull(loginUser)){
                TokenUtils.verifyToken(loginUser);
                // The cast assumes the stored token object is an AuthUser.
                ContextUtils.setLoginUser((AuthUser) loginUser);
            }
        }
        // Never returns false; any rejection can only come from an exception thrown above.
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception
    {
    	// Runs even for handlers skipped in preHandle, so no user data set here outlasts the
    	// request.
    	ContextUtils.remove();
    }
}
