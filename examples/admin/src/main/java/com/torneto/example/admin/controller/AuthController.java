/*
 * An example controller that logs users in and exposes endpoints guarded by the user, role and
 * permission annotations. Login checks the credentials, builds an admin token, and validates and
 * saves it through the admin service. It then registers an AuthUser with roles and permissions
 * under the token value through AuthUtils. The other endpoints read that user back with
 * AuthUtils.getLoginUser, and getAdminService supplies the injected ExampleAdminService.
 */
package com.torneto.example.admin.controller;

import com.torneto.example.admin.service.ExampleAdminService;
import com.torneto.framework.admin.aspectj.annotation.Log;
import com.torneto.framework.admin.controller.BaseAuthController;
import com.torneto.framework.admin.domain.AdminUserInfo;
import com.torneto.framework.admin.domain.AdminUserToken;
import com.torneto.framework.admin.service.AdminService;
import com.torneto.framework.admin.vo.MenuVo;
import com.torneto.framework.spring.auth.annotation.RequiresPermissions;
import com.torneto.framework.spring.auth.annotation.RequiresRoles;
import com.torneto.framework.spring.auth.annotation.RequiresUser;
import com.torneto.framework.spring.auth.user.AuthUser;
import com.torneto.framework.spring.util.AuthUtils;
import com.torneto.lang.Result;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Login and endpoints guarded by the auth annotations. The token returned by /login goes in the
 * header named by auth.token-name.
 */
@RestController
public class AuthController extends BaseAuthController {

    @Autowired
    private ExampleAdminService adminService;

    @Override
    public AdminService getAdminService() {
        return adminService;
    }

    @PostMapping("/login")
    public Object login(HttpServletRequest request, HttpServletResponse response, String username, String password) {
        AdminUserInfo user = getAdminService().getUserByUsernameAndPassword(username, password);
        if (user == null) {
            return onRenderError(request, response, "用户名或密码错误");
        }
        // The token gets the user's id and name, and the username also serves as its subject.
        AdminUserToken userToken = getAdminService().createAdminUserToken();
        userToken.setUserId(user.getId());
        userToken.setUsername(user.getUsername());
        userToken.setTokenSubject(user.getUsername());
        // The token is saved only after validation succeeds, and a failure in either step is
        // rendered with that step's message.
        Result<AdminUserToken> ret = getAdminService().validateAdminUserToken(userToken);
        if (ret.isSuccess()) {
            ret = getAdminService().saveUserToken(ret.getData());
        }
        if (!ret.isSuccess()) {
            return onRenderError(request, response, ret.getMsg());
        }
        AuthUser authUser = new AuthUser();
        authUser.setUserId(String.valueOf(user.getId()));
        authUser.setUsername(user.getUsername());
        authUser.setRoles(getAdminService().getRoleCodesByUserId(user.getId()));
        authUser.setPermissions(getAdminService().getPermissionCodesByUserId(user.getId()));
        // The user is registered only after the token is saved, so a failed save leaves no login
        // entry behind.
        AuthUtils.login(userToken.getTokenValue(), authUser);
        // The token value is returned to the client as the response data.
        return onRenderSuccess(request, response, "登录成功", userToken.getTokenValue());
    }

    @RequiresUser
    @Log(title = "用户菜单")
    @GetMapping("/auth/menus")
    public Object menus(HttpServletRequest request, HttpServletResponse response) {
        // The stored user id is a string, so it is parsed back to a Long, and a non-numeric id
        // would throw here.
        Long userId = Long.valueOf(AuthUtils.getLoginUser().getUserId());
        return onRenderSuccess(request, response, "", MenuVo.parse(getAdminService().getMenuListByUserId(userId, null)));
    }

    @RequiresRoles("admin")
    @GetMapping("/auth/admin")
    public Object admin(HttpServletRequest request, HttpServletResponse response) {
        // Returns the role codes recorded at login.
        return onRenderSuccess(request, response, "", AuthUtils.getLoginUser().getRoles());
    }

    @RequiresPermissions("system:user:list")
    @GetMapping("/auth/users")
    public Object users(HttpServletRequest request, HttpServletResponse response) {
        // Returns just the logged-in username once the permission check has passed.
        return onRenderSuccess(request, response, "", AuthUtils.getLoginUser().getUsername());
    }
}
