/*
 * Checks a username and password against sys_user and issues a token. The user row is loaded, and
 * its roles and comma-separated permissions are copied into an AuthUser. The user is flagged admin
 * when it holds the admin role. TokenUtils then turns the AuthUser into the token returned under
 * "token".
 */
package com.torneto.example.cloud.controller;

import com.torneto.example.cloud.domain.SysUser;
import com.torneto.example.cloud.mapper.SysUserMapper;
import com.torneto.framework.boot.core.web.domain.model.LoginBody;
import com.torneto.framework.core.logic.user.AuthUser;
import com.torneto.framework.core.utils.StringUtils;
import com.torneto.framework.core.utils.TokenUtils;
import com.torneto.framework.core.web.domain.AjaxResult;

import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Login: the token of the answer goes in "Authorization: Bearer token".
 */
@RestController
public class LoginController {

    @Autowired
    private SysUserMapper userMapper;

    @ApiOperation("登录")
    @PostMapping("/login")
    public AjaxResult login(@RequestBody LoginBody body) {
        SysUser user = userMapper.selectUserByUserName(body.getUsername());
        // A missing user and a wrong password get the same message, so the answer does not reveal
        // which check failed.
        if (user == null || !user.getPassword().equals(body.getPassword())) {
            return AjaxResult.error("用户不存在/密码错误");
        }
        AuthUser loginUser = new AuthUser();
        loginUser.setUserId(user.getUserId());
        loginUser.setUsername(user.getUserName());
        // Each role row adds its role_key. When perms is not blank, each comma-separated entry is
        // also added. For example, perms "system:user:list,system:user:add" adds two permissions.
        for (Map<String, Object> role : userMapper.selectRolesByUserId(user.getUserId())) {
            loginUser.getRoles().add((String) role.get("role_key"));
            String perms = (String) role.get("perms");
            if (StringUtils.hasText(perms)) {
                loginUser.getPermissions().addAll(Arrays.asList(perms.split(",")));
            }
        }
        // Admin is derived from the role keys gathered in the loop, so it has to run after the
        // loop.
        user.setAdmin(loginUser.getRoles().contains("admin"));
        // The password is cleared before the user is attached to the AuthUser that goes into the
        // token.
        user.setPassword(null);
        loginUser.setUser(user);
        return AjaxResult.success().put("token", TokenUtils.createToken(loginUser));
    }
}
