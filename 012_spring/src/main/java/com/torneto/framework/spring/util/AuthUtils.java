/*
 * Stores and checks logged-in users through the AuthCacheDao bean found in the Spring context.
 * login writes the user as UTF-8 JSON under a key built from the token app name and the token, and
 * the entry expires after the configured timeout. getLoginUser reads the token from the configured
 * request header and parses the cached JSON back into a user. checkLogin, checkRole and
 * checkPermission build on getLoginUser and throw when there is no user or a required code is
 * missing.
 */
package com.torneto.framework.spring.util;

import com.torneto.framework.spring.auth.annotation.RequiresPermissions;
import com.torneto.framework.spring.auth.annotation.RequiresRoles;
import com.torneto.framework.spring.auth.config.AuthConfig;
import com.torneto.framework.spring.auth.dao.AuthCacheDao;
import com.torneto.framework.spring.auth.user.AuthUser;
import com.torneto.framework.spring.context.SpringContextHolder;
import com.torneto.lang.exception.auth.NotLoginException;
import com.torneto.lang.exception.auth.NotPermissionException;
import com.torneto.lang.exception.auth.NotRoleException;
import com.torneto.lang.util.JsonUtils;
import com.torneto.lang.util.StringUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

/**
 * 认证工具类：登录用户按令牌保存在 AuthCacheDao 中
 */
public class AuthUtils {

    public static AuthConfig getConfig() {
        // Without an AuthConfig bean the defaults apply: app admin, header Authorization, timeout
        // 1800 seconds.
        AuthConfig config = SpringContextHolder.getBean(AuthConfig.class);
        return config != null ? config : new AuthConfig();
    }

    /**
     * 登录：保存用户，有效期为 auth.token-timeout 秒
     */
    public static void login(String token, AuthUser user) {
        AuthCacheDao cacheDao = SpringContextHolder.getBean(AuthCacheDao.class);
        if (cacheDao == null) {
            // A missing cache makes login fail with an exception, whereas getLoginUser returns
            // null in the same case.
            throw new IllegalStateException("AuthCacheDao bean is missing");
        }
        // For example, token abc under the default config is stored under admin:token:abc for 1800
        // seconds.
        cacheDao.put(cacheKey(token), JsonUtils.toJsonString(user).getBytes(StandardCharsets.UTF_8), getConfig().getTokenTimeout());
    }

    /**
     * 当前请求令牌对应的登录用户，没有时为 null
     */
    public static AuthUser getLoginUser() {
        HttpServletRequest request = SpringUtils.getRequest();
        AuthCacheDao cacheDao = SpringContextHolder.getBean(AuthCacheDao.class);
        if (request == null || cacheDao == null) {
            return null;
        }
        String token = request.getHeader(getConfig().getTokenName());
        // A missing or empty header counts as not logged in.
        if (StringUtils.isEmpty(token)) {
            return null;
        }
        String json = StringUtils.toStringUtf8(cacheDao.get(cacheKey(token)));
        // If no string comes back from the cache, the user is treated as not logged in.
        return json == null ? null : JsonUtils.parseObject(json, AuthUser.class);
    }

    public static AuthUser checkLogin() {
        AuthUser user = getLoginUser();
        if (user == null) {
            throw new NotLoginException("未登录或登录已过期");
        }
        return user;
    }

    public static void checkRole(RequiresRoles requiresRoles) {
        AuthUser user = checkLogin();
        // Every listed role must be present, so one missing role fails the check. The message
        // lists all required roles, not only the missing ones.
        if (!user.getRoles().containsAll(Arrays.asList(requiresRoles.value()))) {
            throw new NotRoleException("缺少角色：" + String.join(",", requiresRoles.value()));
        }
    }

    public static void checkPermission(RequiresPermissions requiresPermissions) {
        AuthUser user = checkLogin();
        // Same rule as checkRole: every listed code must be held, and the message names all of
        // them.
        if (!user.getPermissions().containsAll(Arrays.asList(requiresPermissions.value()))) {
            throw new NotPermissionException("缺少权限：" + String.join(",", requiresPermissions.value()));
        }
    }

    private static byte[] cacheKey(String token) {
        // login and getLoginUser both build the key here, so a stored user is found only while
        // tokenApp keeps the same value.
        return (getConfig().getTokenApp() + ":token:" + token).getBytes(StandardCharsets.UTF_8);
    }
}
