/*
 * Sample endpoints, each exercising one framework annotation: login, role and permission checks,
 * the inner-call check, and operation logging. The handlers hold almost no logic. The annotations'
 * aspects decide whether a call runs and what gets recorded, and the tests assert on those
 * outcomes.
 */
package com.torneto.example.cloud.controller;

import com.torneto.example.cloud.domain.SysUser;
import com.torneto.example.cloud.mapper.SysUserMapper;
import com.torneto.framework.cloud.security.annotation.InnerAuth;
import com.torneto.framework.core.logic.log.annotation.Log;
import com.torneto.framework.core.logic.user.annotation.RequiresLogin;
import com.torneto.framework.core.logic.user.annotation.RequiresPermissions;
import com.torneto.framework.core.logic.user.annotation.RequiresRoles;
import com.torneto.framework.core.utils.ContextUtils;
import com.torneto.framework.core.web.domain.AjaxResult;

import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Endpoints guarded by the security, inner and log annotations.
 */
@RestController
public class UserController {

    @Autowired
    private SysUserMapper userMapper;

    @ApiOperation("当前用户")
    @RequiresLogin
    @GetMapping("/user/info")
    public AjaxResult info() {
        // Reads the caller from ContextUtils, which the framework fills for each request. The
        // answer shows the separate id, name and key fields as well as the username of the full
        // login user.
        return AjaxResult.success().put("userId", ContextUtils.getUserId()).put("username", ContextUtils.getUsername())
                .put("userKey", ContextUtils.getUserKey()).put("loginUser", ContextUtils.getLoginUser().getUsername());
    }

    @RequiresRoles("admin")
    @GetMapping("/user/admin")
    public AjaxResult admin() {
        return AjaxResult.success("admin");
    }

    @ApiOperation("用户列表（按数据权限）")
    @RequiresPermissions("system:user:list")
    @GetMapping("/user/list")
    public AjaxResult list(SysUser query) {
        // The query bean goes to the @DataScope mapper method, which narrows the rows to those the
        // caller's roles may see.
        return AjaxResult.success().put("data", userMapper.selectUserList(query));
    }

    /**
     * Runs only when the inner-auth check passes. The tests pass it by sending a from-source
     * header of inner.
     */
    @InnerAuth
    @GetMapping("/inner/ping")
    public String ping() {
        return "pong";
    }

    @Log(title = "回显")
    @PostMapping("/log/echo")
    public AjaxResult echo(String message) {
        // Returns message in the msg field. The log aspect records this answer as the operation's
        // result.
        return AjaxResult.success(message);
    }

    @Log(title = "失败")
    @PostMapping("/log/fail")
    public AjaxResult fail(String message) {
        // Always throws, so the log aspect records a failed operation with this message as its
        // error.
        throw new IllegalStateException(message);
    }
}
