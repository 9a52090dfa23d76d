/*
 * Integration tests of the gateway example, run on a random port against a small JDK HttpServer.
 * The server echoes the path, user headers and body it receives as JSON, so each test can see what
 * the gateway forwarded. startService starts that server before the context and publishes its port
 * as cloud-example.uri. ExtraRoutes adds one route to an unreachable port and one rate-limitable
 * route to the echo server. The tests cover the captcha endpoint and login check, the token filter
 * and the user headers it adds, XSS cleaning of JSON bodies, JSON error answers, and the per-route
 * swagger resources.
 */
package com.torneto.example.gateway;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.csp.sentinel.adapter.gateway.common.rule.GatewayFlowRule;
import com.alibaba.csp.sentinel.adapter.gateway.common.rule.GatewayRuleManager;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;
import com.torneto.framework.cloud.gateway.config.properties.CaptchaProperties;
import com.torneto.framework.core.enums.CacheType;
import com.torneto.framework.core.logic.user.AuthUser;
import com.torneto.framework.core.utils.CacheUtils;
import com.torneto.framework.core.utils.TokenUtils;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.cloud.gateway.route.RouteLocator;
import org.springframework.cloud.gateway.route.builder.RouteLocatorBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.reactive.server.WebTestClient;
import org.springframework.util.StreamUtils;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class GatewayExampleTest {

    static final ObjectMapper MAPPER = new ObjectMapper();

    static HttpServer service;

    /** Stands for examples/cloud: answers the path, headers and body it received. */
    @DynamicPropertySource
    static void startService(DynamicPropertyRegistry registry) throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress when the
        // property and routes are set.
        service = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // One handler on / answers every path. Headers the request lacks come out as null in the
        // echo.
        service.createContext("/", exchange -> {
            Map<String, Object> echo = new LinkedHashMap<>();
            echo.put("path", exchange.getRequestURI().getPath());
            echo.put("userId", exchange.getRequestHeaders().getFirst("user_id"));
            echo.put("username", exchange.getRequestHeaders().getFirst("username"));
            echo.put("userKey", exchange.getRequestHeaders().getFirst("user_key"));
            echo.put("body", StreamUtils.copyToString(exchange.getRequestBody(), java.nio.charset.StandardCharsets.UTF_8));
            byte[] bytes = MAPPER.writeValueAsBytes(echo);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        service.start();
        // Dynamic properties are resolved before the application context is built, so the route
        // configured with cloud-example.uri already points at this server.
        registry.add("cloud-example.uri", () -> "http://localhost:" + service.getAddress().getPort());
    }

    @AfterAll
    static void stopService() {
        service.stop(0);
    }

    @TestConfiguration
    static class ExtraRoutes {
        @Bean
        RouteLocator extraRoutes(RouteLocatorBuilder builder) {
            // missing targets port 1 on localhost to provoke a connection failure. limited goes to
            // the echo server under its own route id, so a Sentinel rule can target that route
            // alone.
            return builder.routes().route("missing", r -> r.path("/missing/**").uri("http://localhost:1"))
                    .route("limited", r -> r.path("/limited/**").uri("http://localhost:" + service.getAddress().getPort())).build();
        }
    }

    @Autowired
    WebTestClient client;

    @Autowired
    CaptchaProperties captchaProperties;

    @Autowired
    RedisTemplate<Object, Object> redisTemplate;

    JsonNode json(WebTestClient.RequestHeadersSpec<?> request, int status) throws Exception {
        // Asserts the HTTP status first, then parses the body as JSON whatever the status is.
        return MAPPER.readTree(request.exchange().expectStatus().isEqualTo(status).expectBody().returnResult().getResponseBody());
    }

    /**
     * Logs in through the /cloud prefix with fixed admin credentials plus the given captcha code
     * and uuid.
     */
    JsonNode login(String code, String uuid) throws Exception {
        String body = "{\"username\":\"admin\",\"password\":\"123456\",\"code\":\"" + code + "\",\"uuid\":\"" + uuid + "\"}";
        return json(client.post().uri("/cloud/login").contentType(MediaType.APPLICATION_JSON).bodyValue(body), 200);
    }

    /**
     * Builds a token with TokenUtils instead of logging in. The auth-filter test below deletes the
     * login entry cached for such a token.
     */
    String token(String userId, String username) {
        AuthUser user = new AuthUser();
        user.setUserId(Long.valueOf(userId));
        user.setUsername(username);
        return TokenUtils.createToken(user);
    }

    @Test
    void captchaImageAndCachedCode() throws Exception {
        JsonNode captcha = json(client.get().uri("/code"), 200);
        assertThat(captcha.get("captchaEnabled").asBoolean()).isTrue();
        assertThat(ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(captcha.get("img").asText())))).isNotNull();
        // The code is stored in the cache under its uuid, with a remaining lifetime between 100
        // and 120 seconds.
        Long ttl = redisTemplate.getExpire(CacheUtils.getCacheKey(CacheType.CAPTCHA_CODE, captcha.get("uuid").asText()));
        assertThat(ttl).isBetween(100L, 120L);
        // Turning captcha off on the live properties bean changes the /code answer at once. The
        // finally block turns it back on so other tests still get codes.
        captchaProperties.setEnabled(false);
        try {
            JsonNode off = json(client.get().uri("/code"), 200);
            assertThat(off.get("captchaEnabled").asBoolean()).isFalse();
            assertThat(off.has("uuid")).isFalse();
        } finally {
            captchaProperties.setEnabled(true);
        }
    }

    @Test
    void loginPassesOnlyWithTheRightCaptcha() throws Exception {
        // The errors come in this order: empty code, unknown uuid, wrong code. After a wrong
        // attempt, the cached code on that same uuid is still refused, so the passing login
        // fetches a fresh uuid.
        assertThat(login("", "x").get("msg").asText()).isEqualTo("验证码不能为空");
        assertThat(login("1", "").get("msg").asText()).isEqualTo("验证码已失效");
        String uuid = json(client.get().uri("/code"), 200).get("uuid").asText();
        String code = CacheUtils.getCacheObject(CacheUtils.getCacheKey(CacheType.CAPTCHA_CODE, uuid));
        assertThat(login("99", uuid).get("msg").asText()).isEqualTo("验证码错误");
        assertThat(login(code, uuid).get("msg").asText()).isEqualTo("验证码错误");
        uuid = json(client.get().uri("/code"), 200).get("uuid").asText();
        JsonNode passed = login(CacheUtils.getCacheObject(CacheUtils.getCacheKey(CacheType.CAPTCHA_CODE, uuid)), uuid);
        // A passing login is forwarded with /cloud removed and the body intact, as the echo shows.
        assertThat(passed.get("path").asText()).isEqualTo("/login");
        assertThat(passed.get("body").asText()).contains("\"username\":\"admin\"");
    }

    @Test
    void authFilterChecksTokenAndHandsUserHeadersOn() throws Exception {
        // No token and a malformed token both get HTTP 401 with code 401 in the body.
        assertThat(json(client.get().uri("/cloud/user/info"), 401).get("code").asInt()).isEqualTo(401);
        assertThat(json(client.get().uri("/cloud/user/info").header("Authorization", "Bearer bad"), 401).get("code").asInt()).isEqualTo(401);
        String gone = token("8", "gone");
        // Deleting the cached login entry leaves a token that still parses but is answered as an
        // expired login.
        CacheUtils.deleteObject(CacheUtils.getCacheKey(CacheType.LOGIN_TOKEN, TokenUtils.parseToken(gone).get("user_key", String.class)));
        assertThat(json(client.get().uri("/cloud/user/info").header("Authorization", "Bearer " + gone), 401).get("msg").asText()).isEqualTo("登录状态已过期");
        String token = token("7", "张三");
        JsonNode echo = json(client.get().uri("/cloud/user/info").header("Authorization", "Bearer " + token), 200);
        assertThat(echo.get("path").asText()).isEqualTo("/user/info");
        assertThat(echo.get("userId").asText()).isEqualTo("7");
        // The username header arrives URL-encoded, so it is decoded before comparing the non-ASCII
        // name.
        assertThat(java.net.URLDecoder.decode(echo.get("username").asText(), "UTF-8")).isEqualTo("张三");
        // The forwarded user_key equals the claim inside the token, tying the headers to the
        // cached login.
        assertThat(echo.get("userKey").asText()).isEqualTo(TokenUtils.parseToken(token).get("user_key"));
    }

    @Test
    void xssFilterCleansJsonBodiesUnlessExcluded() throws Exception {
        String token = "Bearer " + token("7", "tom");
        String notice = "{\"title\":\"<script>alert(1)</script>News\"}";
        // The gateway cleans the JSON before forwarding it, dropping the script element and
        // keeping the text News.
        assertThat(json(client.post().uri("/cloud/notice").header("Authorization", token).contentType(MediaType.APPLICATION_JSON)
                .bodyValue(notice), 200).get("body").asText()).isEqualTo("{\"title\":\"News\"}");
        // The /cloud/notice/raw path is excluded, so its body reaches the service unchanged.
        assertThat(json(client.post().uri("/cloud/notice/raw").header("Authorization", token).contentType(MediaType.APPLICATION_JSON)
                .bodyValue(notice), 200).get("body").asText()).isEqualTo(notice);
    }

    @Test
    void missingServiceAndSentinelBlockAnswerJson() throws Exception {
        String token = "Bearer " + token("7", "tom");
        // An unreachable upstream becomes HTTP 500, with a JSON body carrying code 500.
        assertThat(json(client.get().uri("/missing/x").header("Authorization", token), 500).get("code").asInt()).isEqualTo(500);
        // A flow rule with count 0 on the limited route blocks every request, and the gateway
        // answers HTTP 429 with code 429 in JSON.
        GatewayRuleManager.loadRules(Collections.singleton(new GatewayFlowRule("limited").setCount(0)));
        assertThat(json(client.get().uri("/limited/x").header("Authorization", token), 429).get("code").asInt()).isEqualTo(429);
    }

    @Test
    void swaggerResourcesPerRouteAndConfigurations() throws Exception {
        JsonNode resources = json(client.get().uri("/swagger-resources"), 200);
        // Only one resource is listed, named cloud and pointing at /cloud/v3/api-docs. The two
        // routes added by ExtraRoutes contribute no entries.
        assertThat(resources.size()).isEqualTo(1);
        assertThat(resources.get(0).get("name").asText()).isEqualTo("cloud");
        assertThat(resources.get(0).get("location").asText()).isEqualTo("/cloud/v3/api-docs");
        client.get().uri("/swagger-resources/configuration/ui").exchange().expectStatus().isOk();
        client.get().uri("/swagger-resources/configuration/security").exchange().expectStatus().isOk();
    }
}
