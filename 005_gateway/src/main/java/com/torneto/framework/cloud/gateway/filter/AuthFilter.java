/*
 * Global gateway filter that passes whitelisted paths through unchanged and requires a token
 * everywhere else. It strips the configured prefix, parses the token into claims, and requires the
 * user key inside to still exist as a login-token cache entry. On success it rebuilds the request
 * with user key, user id and username headers for downstream services. Every failure ends the
 * exchange with a 401 JSON body. Its order of -200 places it before XssFilter at -100.
 */
package com.torneto.framework.cloud.gateway.filter;

import com.torneto.framework.cloud.gateway.config.properties.IgnoreWhiteProperties;
import com.torneto.framework.cloud.gateway.utils.WebFluxUtils;
import com.torneto.framework.core.enums.CacheType;
import com.torneto.framework.core.utils.CacheUtils;
import com.torneto.framework.core.utils.StringUtils;
import com.torneto.framework.core.utils.TokenUtils;

import io.jsonwebtoken.Claims;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.gateway.filter.GatewayFilterChain;
import org.springframework.cloud.gateway.filter.GlobalFilter;
import org.springframework.core.Ordered;
import org.springframework.http.HttpStatus;
import org.springframework.http.server.reactive.ServerHttpRequest;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Mono;

/**
 * 网关鉴权：白名单路径直接放行；其余请求需要有效令牌且登录未过期，并把 user_id、username、user_key 请求头交给服务
 */
public class AuthFilter implements GlobalFilter, Ordered {

    @Autowired
    private IgnoreWhiteProperties ignoreWhite;

    @Override
    public Mono<Void> filter(ServerWebExchange exchange, GatewayFilterChain chain) {
        ServerHttpRequest request = exchange.getRequest();
        // Only the path, without the query string, is matched against the whitelist patterns.
        if (WebFluxUtils.matches(request.getURI().getPath(), ignoreWhite.getWhites())) {
            return chain.filter(exchange);
        }
        String token = request.getHeaders().getFirst(TokenUtils.AUTHORIZATION);
        // A header without the prefix is used as-is.
        if (token != null && token.startsWith(TokenUtils.PREFIX)) {
            token = token.substring(TokenUtils.PREFIX.length());
        }
        // Covers both a missing header and a header that holds only the prefix.
        if (StringUtils.isEmpty(token)) {
            return unauthorized(exchange, "令牌不能为空");
        }
        Claims claims;
        // Any RuntimeException from parsing is reported with the same single message, and the
        // cause is not logged.
        try {
            claims = TokenUtils.parseToken(token);
        } catch (RuntimeException e) {
            return unauthorized(exchange, "令牌已过期或验证不正确！");
        }
        String userKey = claims.get(TokenUtils.USER_KEY, String.class);
        // A parsed token is not enough on its own: its login must still be cached, so deleting the
        // cache entry makes the token unusable.
        if (StringUtils.isEmpty(userKey) || !CacheUtils.hasKey(CacheUtils.getCacheKey(CacheType.LOGIN_TOKEN, userKey))) {
            return unauthorized(exchange, "登录状态已过期");
        }
        // set overwrites any client-sent headers with the same names rather than adding to them.
        ServerHttpRequest mutated = request.mutate().headers(headers -> {
            headers.set(TokenUtils.USER_KEY, userKey);
            // Claim values are URL-encoded as UTF-8 so that non-ASCII names fit in a header;
            // receivers have to decode them.
            headers.set(TokenUtils.USER_ID, encode(claims.get(TokenUtils.USER_ID)));
            headers.set(TokenUtils.USERNAME, encode(claims.get(TokenUtils.USERNAME)));
        }).build();
        return chain.filter(exchange.mutate().request(mutated).build());
    }

    private static String encode(Object value) {
        try {
            // A missing claim becomes an empty string rather than the text "null".
            return value == null ? "" : URLEncoder.encode(value.toString(), StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private Mono<Void> unauthorized(ServerWebExchange exchange, String msg) {
        // The HTTP status and the body code are both 401.
        return WebFluxUtils.writeJson(exchange.getResponse(), HttpStatus.UNAUTHORIZED, HttpStatus.UNAUTHORIZED.value(), msg);
    }

    @Override
    public int getOrder() {
        return -200;
    }
}
