/*
 * Keeps each thread's user details in one map, read and written through typed getters and setters
 * under fixed keys. remove discards that thread's map. Values set on one thread are invisible to
 * other threads, so they must be set on the thread that later reads them.
 */
package com.torneto.framework.core.utils;

import com.torneto.framework.core.logic.user.AuthUser;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前线程的用户信息：用户ID、用户名、令牌缓存键与登录用户
 */
public class ContextUtils {

    private static final ThreadLocal<Map<String, Object>> CONTEXT = ThreadLocal.withInitial(HashMap::new);

    public static String getUserId() {
        return (String) CONTEXT.get().get("user_id");
    }

    public static void setUserId(String userId) {
        CONTEXT.get().put("user_id", userId);
    }

    public static String getUsername() {
        return (String) CONTEXT.get().get("username");
    }

    public static void setUsername(String username) {
        CONTEXT.get().put("username", username);
    }

    public static String getUserKey() {
        return (String) CONTEXT.get().get("user_key");
    }

    public static void setUserKey(String userKey) {
        CONTEXT.get().put("user_key", userKey);
    }

    public static AuthUser getLoginUser() {
        return (AuthUser) CONTEXT.get().get("login_user");
    }

    public static void setLoginUser(AuthUser loginUser) {
        CONTEXT.get().put("login_user", loginUser);
    }

    /**
     * Pooled threads keep their ThreadLocal value, so without this call the next task on the same
     * thread sees the previous user.
     */
    public static void remove() {
        CONTEXT.remove();
    }
}
