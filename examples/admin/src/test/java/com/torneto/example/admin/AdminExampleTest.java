/*
 * Spring Boot integration tests for the admin example that drive real endpoints through MockMvc
 * against the in-memory services. They cover bean wiring, the demo CRUD endpoints and their error
 * messages, login with the auth guards, JWT signing, role and permission codes, operation logging
 * through both log aspects, the data-scope aspect via a Mockito spy, and the exception handler's
 * mapping. All methods share one application context, so the in-memory stores keep their state
 * from test to test and a test must not rely on them being empty.
 */
package com.torneto.example.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.torneto.example.admin.domain.ExampleUserToken;
import com.torneto.example.admin.service.ExampleAdminService;
import com.torneto.framework.admin.FrameworkAdmin;
import com.torneto.framework.admin.aspectj.AuthAspect;
import com.torneto.framework.admin.aspectj.DataScopeAspect;
import com.torneto.framework.admin.aspectj.LogAspect;
import com.torneto.framework.admin.aspectj.logic.AdminAspectLogic;
import com.torneto.framework.admin.aspectj.logic.AspectLogic;
import com.torneto.framework.admin.domain.AdminOperLog;
import com.torneto.framework.admin.domain.AdminUserToken;
import com.torneto.framework.admin.handler.GlobalExceptionHandler;
import com.torneto.framework.boot.core.web.domain.entity.BaseSysOperLog;
import com.torneto.framework.shiro.memory.MemoryCacheDao;
import com.torneto.framework.spring.auth.config.AuthConfig;
import com.torneto.framework.spring.auth.dao.AuthCacheDao;
import com.torneto.lang.Result;
import com.torneto.lang.exception.AuthenticationException;
import com.torneto.lang.exception.auth.InvalidRequestException;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Import;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import com.jayway.jsonpath.JsonPath;

@SpringBootTest
@AutoConfigureMockMvc
@Import(AdminExampleTest.ThrowingController.class)
@ExtendWith(OutputCaptureExtension.class)
class AdminExampleTest {

    /**
     * Controller imported only into this test, so the global exception handler can be exercised
     * with two known exceptions.
     */
    @RestController
    static class ThrowingController {
        @GetMapping("/throw/invalid")
        Object invalid() {
            throw new InvalidRequestException("bad input");
        }

        @GetMapping("/throw/auth")
        Object auth() {
            throw new AuthenticationException("auth failed");
        }
    }

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private ApplicationContext context;

    @Autowired
    private ExampleAdminService adminService;

    @Autowired
    private AuthConfig authConfig;

    /**
     * Spy wrapping the real AspectLogic bean, so calls still run the real logic but can be
     * verified afterwards.
     */
    @SpyBean
    private AspectLogic aspectLogic;

    /**
     * Asserts the JSON code and, when msg is non-null, the msg as well; null skips the message
     * check, while an empty string requires an empty message, as the list endpoint returns.
     */
    private ResultActions expect(ResultActions actions, int code, String msg) throws Exception {
        actions.andExpect(jsonPath("$.code").value(code));
        return msg == null ? actions : actions.andExpect(jsonPath("$.msg").value(msg));
    }

    /**
     * Posts the form login and returns $.data of the response, the token value that later requests
     * send as the Authorization header.
     */
    private String login(String username, String password) throws Exception {
        String body = mockMvc.perform(post("/login").param("username", username).param("password", password))
                .andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.data");
    }

    @Test
    void applicationStartsWithTheAdminBeans() {
        context.getBean(FrameworkAdmin.class);
        // Looked up by this exact bean name, so the name under which the bean is registered must
        // match it.
        assertTrue(context.getBean("com.torneto.framework.admin.aspectj.AdminAspectLogic") instanceof AdminAspectLogic);
        context.getBean(AuthAspect.class);
        context.getBean(DataScopeAspect.class);
        context.getBean(LogAspect.class);
        context.getBean(GlobalExceptionHandler.class);
        assertTrue(context.getBean(AuthCacheDao.class) instanceof MemoryCacheDao);
    }

    @Test
    void crudEndpointsReachTheServiceAndAnswerItsErrors() throws Exception {
        // Ids come from DemoService's counter, so the first save in this context must get id 1;
        // the three saves leave ids 1 to 3.
        expect(mockMvc.perform(post("/demo/save").param("name", "first")), 200, "保存数据成功！").andExpect(jsonPath("$.data.id").value(1));
        expect(mockMvc.perform(post("/demo/save").param("name", "second")), 200, null);
        expect(mockMvc.perform(post("/demo/save").param("name", "third")), 200, null);
        // Page 1 of size 2 over three rows: total 3 and two entries, the slice from 0 to 2.
        expect(mockMvc.perform(get("/demo/list").param("pageNo", "1").param("pageSize", "2")), 200, "")
                .andExpect(jsonPath("$.total").value(3)).andExpect(jsonPath("$.data.length()").value(2));
        expect(mockMvc.perform(get("/demo/info").param("id", "2")), 200, "查询数据成功！").andExpect(jsonPath("$.data.name").value("second"));
        expect(mockMvc.perform(post("/demo/update").param("id", "2").param("name", "changed")), 200, "更新数据成功！");
        expect(mockMvc.perform(get("/demo/info").param("id", "2")), 200, null).andExpect(jsonPath("$.data.name").value("changed"));
        // A comma-separated id parameter deletes two entries, returned as data 2; ids=3 then
        // removes the last one and leaves the store empty.
        expect(mockMvc.perform(post("/demo/delete").param("id", "1,2")), 200, "删除数据成功！").andExpect(jsonPath("$.data").value(2));
        expect(mockMvc.perform(post("/demo/delete").param("ids", "3")), 200, null).andExpect(jsonPath("$.data").value(1));

        // The error cases run on the now empty store: no id, an already deleted id, an unknown id
        // to update, no ids, non-numeric ids, and an id that removes nothing each give code 500.
        expect(mockMvc.perform(get("/demo/info")), 500, "请选择要查询的数据！");
        expect(mockMvc.perform(get("/demo/info").param("id", "2")), 500, "未找查询到匹配的数据！");
        expect(mockMvc.perform(post("/demo/update").param("id", "99").param("name", "x")), 500, "更新数据失败！");
        expect(mockMvc.perform(post("/demo/delete")), 500, "请选择要删除的数据！ ");
        expect(mockMvc.perform(post("/demo/delete").param("ids", "a,b")), 500, null);
        expect(mockMvc.perform(post("/demo/delete").param("id", "99")), 500, "删除数据失败！");
    }

    @Test
    void loginThenTheAuthAnnotationsGuardTheEndpoints() throws Exception {
        // A wrong password fails with 500 before any token is created.
        expect(mockMvc.perform(post("/login").param("username", "admin").param("password", "wrong")), 500, "用户名或密码错误");
        String admin = login("admin", "admin123");
        String guest = login("guest", "guest123");
        // The value returned by login is the key saveUserToken stored it under, so the service
        // finds the token directly.
        assertTrue(adminService.getUserTokenByTokenValue(admin).isSuccess());

        // No header or an unknown token gives 401; a valid guest token on admin-only endpoints
        // gives 403, while the menu endpoint answers guest with an empty list because only user 1
        // gets menus.
        expect(mockMvc.perform(get("/auth/menus")), 401, null);
        expect(mockMvc.perform(get("/auth/menus").header("Authorization", "unknown")), 401, null);
        expect(mockMvc.perform(get("/auth/admin").header("Authorization", guest)), 403, null);
        expect(mockMvc.perform(get("/auth/users").header("Authorization", guest)), 403, null);
        expect(mockMvc.perform(get("/auth/menus").header("Authorization", guest)), 200, null).andExpect(jsonPath("$.data.length()").value(0));
        expect(mockMvc.perform(get("/auth/admin").header("Authorization", admin)), 200, null);
        expect(mockMvc.perform(get("/auth/users").header("Authorization", admin)), 200, null).andExpect(jsonPath("$.data").value("admin"));
        // Admin menus come back as a tree: the top entry, id 10, holds the two entries whose
        // parent is 10.
        expect(mockMvc.perform(get("/auth/menus").header("Authorization", admin)), 200, null)
                .andExpect(jsonPath("$.data[0].id").value("10")).andExpect(jsonPath("$.data[0].childList.length()").value(2));
    }

    @Test
    void validateAdminUserTokenSignsWithTheConfiguredSecret() {
        // Token with only the user id and subject set; validateAdminUserToken fills in the rest.
        ExampleUserToken token = new ExampleUserToken();
        token.setUserId(1L);
        token.setTokenSubject("admin");
        Result<AdminUserToken> ret = adminService.validateAdminUserToken(token);
        assertTrue(ret.isSuccess());
        assertEquals("admin-example", token.getTokenApp());
        assertEquals("Authorization", token.getTokenName());
        // Checks the signature with an HMAC key built from the configured secret's UTF-8 bytes,
        // then the claims: a 32-character id, the subject, the issuer, an expiry equal to
        // tokenExpire to the second, and 1800 seconds between issue and expiry.
        Claims claims = Jwts.parserBuilder().setSigningKey(Keys.hmacShaKeyFor(authConfig.getTokenSecret().getBytes(StandardCharsets.UTF_8)))
                .build().parseClaimsJws(token.getTokenValue()).getBody();
        assertEquals(32, claims.getId().length());
        assertEquals("admin", claims.getSubject());
        assertEquals("admin-example", claims.getIssuer());
        assertEquals(token.getTokenExpire().getTime() / 1000, claims.getExpiration().getTime() / 1000);
        assertEquals(1800, (claims.getExpiration().getTime() - claims.getIssuedAt().getTime()) / 1000);

        // A null token and a token without a user id each fail with their own message.
        assertEquals("无效的用户令牌信息！", adminService.validateAdminUserToken(null).getMsg());
        assertEquals("无效的用户信息！", adminService.validateAdminUserToken(new ExampleUserToken()).getMsg());
        // Sets a null and then a short secret, each of which must make validation fail, and
        // restores the original in finally so later tests in the shared context can still sign
        // tokens.
        String secret = authConfig.getTokenSecret();
        try {
            for (String bad : new String[] { null, "short-secret" }) {
                authConfig.setTokenSecret(bad);
                ExampleUserToken again = new ExampleUserToken();
                again.setUserId(1L);
                assertFalse(adminService.validateAdminUserToken(again).isSuccess());
            }
        } finally {
            authConfig.setTokenSecret(secret);
        }
    }

    @Test
    void roleAndPermissionCodesOfAUser() {
        // Role codes follow getRoleListByUserId; permission codes come from the menus'
        // permissions, so user 1 gets the two children's codes, the top entry having null
        // permissions, and user 2 none.
        assertEquals(new HashSet<>(Arrays.asList("admin", "common")), adminService.getRoleCodesByUserId(1L));
        assertEquals(new HashSet<>(Arrays.asList("common")), adminService.getRoleCodesByUserId(2L));
        assertEquals(new HashSet<>(Arrays.asList("system:user:list", "system:role:list")), adminService.getPermissionCodesByUserId(1L));
        assertTrue(adminService.getPermissionCodesByUserId(2L).isEmpty());
    }

    @Test
    void logAnnotationSavesAnOperationLog(CapturedOutput output) throws Exception {
        String admin = login("admin", "admin123");
        // The query parameter and the User-Agent header must end up in the saved log, and the
        // captured output must hold the line saveOperLog writes.
        mockMvc.perform(get("/auth/menus").param("from", "test").header("Authorization", admin).header("User-Agent", "junit"));
        // Reads the last entry because earlier tests in the same context may already have added
        // logs.
        AdminOperLog log = adminService.getOperLogs().get(adminService.getOperLogs().size() - 1);
        assertEquals("用户菜单", log.getOperation());
        assertEquals("GET", log.getRequestMethod());
        assertEquals("{\"from\":[\"test\"]}", log.getRequestParams());
        assertEquals("junit", log.getUserAgent());
        assertTrue(output.getOut().contains("operation log: 用户菜单 GET /auth/menus"));
    }

    @Test
    void dataScopeRunsIntoTheAdminAspectLogic() throws Exception {
        // Listing demos passes through the @DataScope on DemoService.getEntityByPage, so the spy
        // must record handleDataScope at least once.
        mockMvc.perform(get("/demo/list"));
        verify(aspectLogic, atLeastOnce()).handleDataScope(any(DataScopeAspect.class), any(), any());
    }

    @Test
    void bootLogAspectPublishesOperationLogs(@Autowired OperLogListener listener, CapturedOutput output) throws Exception {
        mockMvc.perform(get("/demo/export").param("format", "text"));
        assertThrows(Exception.class, () -> mockMvc.perform(get("/demo/export").param("format", "pdf")));
        BaseSysOperLog ok = listener.getOperLogs().get(0);
        BaseSysOperLog failed = listener.getOperLogs().get(1);
        assertEquals("导出演示数据", ok.getTitle());
        assertEquals("com.torneto.example.admin.controller.DemoController.export()", ok.getMethod());
        assertEquals("GET", ok.getRequestMethod());
        assertEquals("/demo/export", ok.getOperUrl());
        assertEquals("[\"text\"]", ok.getOperParam());
        assertEquals(0, ok.getStatus());
        assertEquals("unknown format: pdf", failed.getErrorMsg());
        assertEquals(1, failed.getStatus());
        assertTrue(output.getOut().contains("operation log: 导出演示数据 /demo/export status 0"));
    }

    @Test
    void exceptionHandlerAnswersInvalidRequestAndOtherAuthenticationErrors() throws Exception {
        // InvalidRequestException maps to 400 and another AuthenticationException to 500, each
        // answered with its own message.
        expect(mockMvc.perform(get("/throw/invalid")), 400, "bad input");
        expect(mockMvc.perform(get("/throw/auth")), 500, "auth failed");
    }
}
