/*
 * Builds error replies for reactive gateway responses and matches request paths against Ant-style
 * patterns. writeJson sets the status and the JSON content type, then serialises an
 * AjaxResult.error body with a shared static Jackson mapper. A serialisation failure comes back as
 * an error Mono instead of a thrown exception. matches uses its own shared static path matcher and
 * does not depend on writeJson.
 */
package com.torneto.framework.cloud.gateway.utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torneto.framework.core.web.domain.AjaxResult;

import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.server.reactive.ServerHttpResponse;
import org.springframework.util.AntPathMatcher;

import reactor.core.publisher.Mono;

/**
 * WebFlux 响应与路径匹配
 */
public class WebFluxUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final AntPathMatcher MATCHER = new AntPathMatcher();

    /**
     * 写出 JSON：{"code": code, "msg": msg}，HTTP 状态为 status
     */
    public static Mono<Void> writeJson(ServerHttpResponse response, HttpStatus status, int code, String msg) {
        // Status and headers are set before writeWith, because they must be in place before the
        // body commits the response.
        response.setStatusCode(status);
        response.getHeaders().setContentType(MediaType.APPLICATION_JSON);
        try {
            byte[] body = MAPPER.writeValueAsBytes(AjaxResult.error(code, msg));
            return response.writeWith(Mono.just(response.bufferFactory().wrap(body)));
        } catch (Exception e) {
            // The caller's reactive chain receives the failure as an error signal.
            return Mono.error(e);
        }
    }

    public static boolean matches(String path, List<String> patterns) {
        return patterns != null && patterns.stream().anyMatch(pattern -> MATCHER.match(pattern, path));
    }
}
