/*
 * Spring Boot integration tests of the cloud example, driving the controllers through MockMvc with
 * real tokens from /login. login posts the shared password 123456 and pulls the token out of the
 * JSON answer. expect attaches that token as a Bearer header and asserts the body's code field,
 * not the HTTP status. The tests check that the starter registers its aspects and beans, that the
 * header interceptor fills and then clears the user context and renews tokens, and that security,
 * inner auth, logging and swagger behave as annotated.
 */
package com.torneto.example.cloud;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.torneto.example.cloud.feign.RemoteInnerService;
import com.torneto.framework.cloud.core.config.properties.CloudProperties;
import com.torneto.framework.cloud.core.web.domain.model.domain.BaseSysOperLog;
import com.torneto.framework.cloud.log.aspectj.LogAspect;
import com.torneto.framework.cloud.nacos.config.CloudNacosAutoConfiguration;
import com.torneto.framework.cloud.nacos.config.NacosRegistryConfig;
import com.torneto.framework.cloud.security.aspectj.InnerAuthAspect;
import com.torneto.framework.cloud.security.aspectj.PreAuthorizeAspect;
import com.torneto.framework.cloud.starter.handler.GlobalExceptionHandler;
import com.torneto.framework.core.enums.CacheType;
import com.torneto.framework.core.logic.user.AuthUser;
import com.torneto.framework.core.utils.CacheUtils;
import com.torneto.framework.core.utils.ContextUtils;
import com.torneto.framework.core.utils.TokenUtils;
import com.torneto.framework.core.utils.spring.SpringContextHolder;
import com.torneto.framework.spring.datascope.aspectj.DataScopeAspect;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.ApplicationContext;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import springfox.documentation.spring.web.plugins.Docket;

@SpringBootTest
@AutoConfigureMockMvc
class CloudExampleTest {

    @Autowired
    MockMvc mockMvc;

    @Autowired
    ApplicationContext context;

    @Autowired
    OperLogListener operLogListener;

    String login(String username) throws Exception {
        String body = mockMvc.perform(post("/login").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"" + username + "\",\"password\":\"123456\"}")).andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.token");
    }

    /**
     * A null token sends no Authorization header, which is how the tests call endpoints
     * anonymously. code is the JSON code field; for example, 401 when no one is logged in.
     */
    ResultActions expect(MockHttpServletRequestBuilder request, String token, int code) throws Exception {
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        return mockMvc.perform(request).andExpect(jsonPath("$.code").value(code));
    }

    @Test
    void starterSwitchesOnItsModules() {
        // getBean throws when a type has no bean, so the loop fails on the first module the
        // starter did not switch on.
        for (Class<?> type : new Class<?>[] { SpringContextHolder.class, CloudProperties.class, DataScopeAspect.class, PreAuthorizeAspect.class,
                InnerAuthAspect.class, LogAspect.class, GlobalExceptionHandler.class, RemoteInnerService.class, Docket.class }) {
            context.getBean(type);
        }
        // No Nacos registry bean exists in this context. The runner below shows that it appears,
        // holding the given server address, once CloudNacosAutoConfiguration runs with a discovery
        // server address set.
        assertTrue(context.getBeansOfType(NacosRegistryConfig.class).isEmpty());
        new ApplicationContextRunner().withUserConfiguration(CloudNacosAutoConfiguration.class)
                .withPropertyValues("spring.cloud.nacos.discovery.server-addr=nacos.example:8848")
                .run(ctx -> assertThat(ctx.getBean(NacosRegistryConfig.class).getServerAddr()).isEqualTo("nacos.example:8848"));
    }

    @Test
    void headerInterceptorFillsTheContextAndRenewsTheToken() throws Exception {
        String token = login("alice");
        // Finds the cached AuthUser through the user_key claim in the token. It then cuts the
        // entry's expiry to one minute so that a renewal can be seen.
        String key = CacheUtils.getCacheKey(CacheType.LOGIN_TOKEN, TokenUtils.parseToken(token).get("user_key", String.class));
        AuthUser cached = CacheUtils.getCacheObject(key);
        cached.setExpireTime(System.currentTimeMillis() + 60_000);
        CacheUtils.setCacheObject(key, cached, 1L, TimeUnit.MINUTES);

        // The user headers are sent explicitly. The endpoint echoes them, together with the login
        // user's name.
        expect(get("/user/info").header("user_id", "2").header("username", "alice").header("user_key", cached.getUserKey()), token, 200)
                .andExpect(jsonPath("$.userId").value("2")).andExpect(jsonPath("$.username").value("alice"))
                .andExpect(jsonPath("$.userKey").value(cached.getUserKey())).andExpect(jsonPath("$.loginUser").value("alice"));
        AuthUser renewed = CacheUtils.getCacheObject(key);
        // After the request, the expiry has to be more than 600 minutes ahead, far beyond the one
        // minute set above, which shows the interceptor renewed the token.
        assertTrue(renewed.getExpireTime() > System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(600));
        // The context is thread-bound and MockMvc runs on this thread, so null here shows it was
        // cleared after the request.
        assertNull(ContextUtils.getLoginUser());
        assertNull(ContextUtils.getUserId());
    }

    @Test
    void requiresAnnotationsAnswer401And403And200() throws Exception {
        String admin = login("admin");
        String dave = login("dave");
        // No token and an unparsable token both give 401. dave is logged in but lacks the admin
        // role and the system:user:list permission, so he gets 403 on both guarded endpoints.
        expect(get("/user/info"), null, 401);
        expect(get("/user/info"), "not-a-token", 401);
        expect(get("/user/admin"), dave, 403);
        expect(get("/user/list"), dave, 403);
        expect(get("/user/admin"), admin, 200);
        expect(get("/user/list"), admin, 200);
    }

    @Test
    void innerAuthNeedsTheInnerSourceHeader() throws Exception {
        // Without from-source, the answer is JSON with code 403. With from-source set to inner,
        // the plain string pong comes back.
        expect(get("/inner/ping"), null, 403);
        assertEquals("pong", mockMvc.perform(get("/inner/ping").header("from-source", "inner")).andReturn().getResponse().getContentAsString());
    }

    @Test
    void logAspectPublishesOperationLogs() throws Exception {
        expect(post("/log/echo").param("message", "hi"), null, 200);
        // The failing endpoint throws, and the answer carries code 500. The log aspect still
        // records the call.
        expect(post("/log/fail").param("message", "boom"), null, 500);
        List<BaseSysOperLog> logs = operLogListener.getOperLogs();
        // The listener keeps every log since the context started, so the last two entries belong
        // to these two calls, provided nothing else logged between them.
        BaseSysOperLog ok = logs.get(logs.size() - 2);
        BaseSysOperLog failed = logs.get(logs.size() - 1);
        assertEquals("回显", ok.getTitle());
        assertEquals("com.torneto.example.cloud.controller.UserController.echo()", ok.getMethod());
        assertEquals("POST", ok.getRequestMethod());
        assertEquals("/log/echo", ok.getOperUrl());
        // Arguments are recorded as a JSON array of their values, and the JSON result keeps the
        // returned msg. Status 0 marks success, and 1 marks the failed call below.
        assertEquals("[\"hi\"]", ok.getOperParam());
        assertTrue(ok.getJsonResult().contains("\"msg\":\"hi\""));
        assertEquals(0, ok.getStatus());
        assertEquals("失败", failed.getTitle());
        assertEquals("boom", failed.getErrorMsg());
        assertEquals(1, failed.getStatus());
    }

    @Test
    void swaggerListsTheOperationsWithApiOperation() throws Exception {
        // /login and /user/list carry @ApiOperation and are listed. /inner/ping has none and is
        // absent from the docs.
        mockMvc.perform(get("/v3/api-docs")).andExpect(jsonPath("$.info.title").value("cloud-example"))
                .andExpect(jsonPath("$.paths['/login']").exists()).andExpect(jsonPath("$.paths['/user/list']").exists())
                .andExpect(jsonPath("$.paths['/inner/ping']").doesNotExist());
    }
}
