/*
 * In-memory backend for the admin framework's AbstractAdminServiceImpl: two fixed users with their
 * passwords, a fixed menu tree, and concurrent maps and lists for tokens and logs. Login checks
 * the password map and then looks the user up by name. Roles and menus are derived from the user
 * id on each call: id 1 gets both roles and all menus of the requested type, any other known id
 * only the common role and no menus. Tokens are found again by their value, and operation logs are
 * written to the log and kept for getOperLogs; nothing survives a restart.
 */
package com.torneto.example.admin.service;

import com.torneto.example.admin.domain.ExampleErrorLog;
import com.torneto.example.admin.domain.ExampleMenu;
import com.torneto.example.admin.domain.ExampleOperLog;
import com.torneto.example.admin.domain.ExampleRole;
import com.torneto.example.admin.domain.ExampleUser;
import com.torneto.example.admin.domain.ExampleUserToken;
import com.torneto.framework.admin.domain.AdminErrorLog;
import com.torneto.framework.admin.domain.AdminMenuInfo;
import com.torneto.framework.admin.domain.AdminOperLog;
import com.torneto.framework.admin.domain.AdminRoleInfo;
import com.torneto.framework.admin.domain.AdminUserInfo;
import com.torneto.framework.admin.domain.AdminUserToken;
import com.torneto.framework.admin.service.impl.AbstractAdminServiceImpl;
import com.torneto.framework.spring.util.SpringUtils;
import com.torneto.lang.Result;
import com.torneto.lang.result.ApiResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Users, roles and menus of the example, kept in memory: admin / admin123 holds the roles admin
 * and common and every menu, guest / guest123 only the role common.
 */
@Service
public class ExampleAdminService extends AbstractAdminServiceImpl {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExampleAdminService.class);

    private final List<ExampleUser> users = Arrays.asList(new ExampleUser(1L, "admin", "Administrator", "00", 100L, 101L),
            new ExampleUser(2L, "guest", "Guest", "01", 100L, 102L));

    /**
     * Password by username, filled by the constructor and read only by
     * getUserByUsernameAndPassword.
     */
    private final Map<String, String> passwords = new ConcurrentHashMap<>();

    private final List<ExampleMenu> menus = Arrays.asList(new ExampleMenu(10L, "System", 0L, 0, "", "system", null, 1),
            new ExampleMenu(11L, "Users", 10L, 1, "/system/user", "user", "system:user:list", 1),
            new ExampleMenu(12L, "Roles", 10L, 1, "/system/role", "role", "system:role:list", 2));

    /**
     * Keyed by token value; a second save with the same value replaces the first.
     */
    private final Map<String, AdminUserToken> tokens = new ConcurrentHashMap<>();

    /**
     * Copy-on-write lists let saves from concurrent requests append while another thread iterates
     * the list returned by getOperLogs.
     */
    private final List<AdminOperLog> operLogs = new CopyOnWriteArrayList<>();

    private final List<AdminErrorLog> errorLogs = new CopyOnWriteArrayList<>();

    public ExampleAdminService() {
        passwords.put("admin", "admin123");
        passwords.put("guest", "guest123");
    }

    @Override
    public AdminUserInfo getUserByUserId(Long userId, String... columns) {
        // Linear scan of the two fixed users; null when none matches, and the columns argument is
        // ignored.
        return users.stream().filter(u -> u.getId().equals(userId)).findFirst().orElse(null);
    }

    @Override
    public AdminUserInfo getUserByUsername(String username, String... columns) {
        return users.stream().filter(u -> u.getUsername().equals(username)).findFirst().orElse(null);
    }

    @Override
    public AdminUserInfo getUserByUsernameAndPassword(String username, String password, String... columns) {
        // A null password, or an unknown username whose map lookup yields null, fails the equals
        // check and gives null instead of an exception; on a match the user is fetched again by
        // name.
        return password != null && password.equals(passwords.get(username)) ? getUserByUsername(username) : null;
    }

    @Override
    public List<AdminRoleInfo> getRoleListByUserId(Long userId, String... columns) {
        // Id 1 gets roles admin and common, any other id in the user list only common, and an
        // unknown id an empty list; the role objects are new on each call.
        ExampleRole common = new ExampleRole(2L, "common", "Common user");
        if (Long.valueOf(1L).equals(userId)) {
            return Arrays.asList(new ExampleRole(1L, "admin", "Administrator"), common);
        }
        return getUserByUserId(userId) != null ? Collections.singletonList(common) : Collections.emptyList();
    }

    @Override
    public List<AdminMenuInfo> getMenuListByUserId(Long userId, Integer type, String... columns) {
        List<AdminMenuInfo> list = new ArrayList<>();
        // Only user 1 gets menus; a null type keeps all three, type 1 keeps the two children.
        // Every other id, known or not, gets an empty list, which the test sees as zero menus for
        // guest.
        if (Long.valueOf(1L).equals(userId)) {
            menus.stream().filter(m -> type == null || type.equals(m.getType())).forEach(list::add);
        }
        return list;
    }

    @Override
    public Result<AdminUserToken> getUserTokenByTokenValue(String tokenValue) {
        AdminUserToken token = tokens.get(tokenValue);
        // An unknown value yields a failed result carrying a message instead of null, which the
        // auth guard answers with 401 in the test.
        return token != null ? ApiResult.ok(token) : ApiResult.fail("无效的用户令牌！");
    }

    @Override
    public AdminUserToken createAdminUserToken() {
        return new ExampleUserToken();
    }

    @Override
    public Result<AdminUserToken> saveUserToken(AdminUserToken userToken) {
        // The token value must be set before this call, since ConcurrentHashMap throws
        // NullPointerException for a null key.
        tokens.put(userToken.getTokenValue(), userToken);
        return ApiResult.ok(userToken);
    }

    @Override
    public AdminErrorLog createAdminErrorLog() {
        return new ExampleErrorLog();
    }

    @Override
    public Result<AdminErrorLog> saveErrorLog(AdminErrorLog errorLog) {
        errorLogs.add(errorLog);
        return ApiResult.ok(errorLog);
    }

    @Override
    public AdminOperLog createAdminOperLog() {
        return new ExampleOperLog();
    }

    @Override
    public Result<AdminOperLog> saveOperLog(AdminOperLog operLog) {
        // The URI comes from the current request rather than from the log record, so this needs an
        // active web request; the test looks for this line, e.g. operation log: 用户菜单 GET
        // /auth/menus.
        LOGGER.info("operation log: {} {} {}", operLog.getOperation(), operLog.getRequestMethod(), SpringUtils.getRequest().getRequestURI());
        operLogs.add(operLog);
        return ApiResult.ok(operLog);
    }

    /**
     * Returns the live list, not a copy, so callers see later saves; the test reads its last
     * element.
     */
    public List<AdminOperLog> getOperLogs() {
        return operLogs;
    }
}
