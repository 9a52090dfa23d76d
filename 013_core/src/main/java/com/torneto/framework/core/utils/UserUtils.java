/*
 * Enforces login, role and permission requirements against the user that ContextUtils holds for
 * the current thread. The role and permission checks call checkLogin first. A missing user
 * therefore gives NotLoginException before any role or permission is tested.
 */
package com.torneto.framework.core.utils;

import com.torneto.framework.core.exception.auth.NotLoginException;
import com.torneto.framework.core.exception.auth.NotPermissionException;
import com.torneto.framework.core.exception.auth.NotRoleException;
import com.torneto.framework.core.logic.user.AuthUser;
import com.torneto.framework.core.logic.user.annotation.RequiresPermissions;
import com.torneto.framework.core.logic.user.annotation.RequiresRoles;

import java.util.Arrays;

/**
 * 登录用户校验，用户取自 ContextUtils
 */
public class UserUtils {

    public static AuthUser checkLogin() {
        AuthUser user = ContextUtils.getLoginUser();
        if (user == null) {
            throw new NotLoginException("未登录或登录已过期");
        }
        return user;
    }

    public static void checkRole(RequiresRoles requiresRoles) {
        // containsAll requires every listed role, not just one. An empty list passes for any
        // logged-in user; the same holds for permissions below.
        if (!checkLogin().getRoles().containsAll(Arrays.asList(requiresRoles.value()))) {
            throw new NotRoleException("缺少角色：" + String.join(",", requiresRoles.value()));
        }
    }

    public static void checkPermission(RequiresPermissions requiresPermissions) {
        if (!checkLogin().getPermissions().containsAll(Arrays.asList(requiresPermissions.value()))) {
            throw new NotPermissionException("缺少权限：" + String.join(",", requiresPermissions.value()));
        }
    }
}
