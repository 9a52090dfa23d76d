/*
 * Route filter factory that runs only when captcha is enabled. It parses the cached JSON body,
 * takes its code and uuid, and passes them to ValidateCodeService.checkCaptcha. Any exception from
 * reading, parsing or checking stops the request with a message body; otherwise the chain
 * continues. CacheRequestFilter must run earlier on the same route, or there is no body to read.
 */
package com.torneto.framework.cloud.gateway.filter;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.torneto.framework.cloud.gateway.config.properties.CaptchaProperties;
import com.torneto.framework.cloud.gateway.service.ValidateCodeService;
import com.torneto.framework.cloud.gateway.utils.WebFluxUtils;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.gateway.filter.GatewayFilter;
import org.springframework.cloud.gateway.filter.factory.AbstractGatewayFilterFactory;
import org.springframework.cloud.gateway.support.ServerWebExchangeUtils;
import org.springframework.core.io.buffer.DataBuffer;
import org.springframework.http.HttpStatus;

/**
 * 路由过滤器：开启验证码时，把 JSON 请求体的 code 与 uuid 交给 ValidateCodeService 校验（需先经 CacheRequestFilter）
 */
public class ValidateCodeFilter extends AbstractGatewayFilterFactory<Object> {

    /**
     * One instance is shared by all requests; ObjectMapper is thread-safe for reading once it is
     * configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Autowired
    private ValidateCodeService validateCodeService;

    @Autowired
    private CaptchaProperties captchaProperties;

    @Override
    public GatewayFilter apply(Object config) {
        return (exchange, chain) -> {
            // Null counts as disabled, so the check runs only when enabled is explicitly true.
            if (!Boolean.TRUE.equals(captchaProperties.getEnabled())) {
                return chain.filter(exchange);
            }
            try {
                DataBuffer cached = exchange.getAttribute(ServerWebExchangeUtils.CACHED_REQUEST_BODY_ATTR);
                // With no cached body, code and uuid both reach the service as null instead of
                // failing here.
                JsonNode body = cached == null ? null : MAPPER.readTree(cached.toString(StandardCharsets.UTF_8));
                validateCodeService.checkCaptcha(text(body, "code"), text(body, "uuid"));
            } catch (Exception e) {
                // The HTTP status stays 200, and the failure is signalled by code 500 and the
                // exception message in the JSON body.
                return WebFluxUtils.writeJson(exchange.getResponse(), HttpStatus.OK, HttpStatus.INTERNAL_SERVER_ERROR.value(), e.getMessage());
            }
            return chain.filter(exchange);
        };
    }

    private static String text(JsonNode body, String field) {
        // Missing fields and JSON null give null; other values are turned into text, so the number
        // 1234 becomes "1234".
        return body == null || !body.hasNonNull(field) ? null : body.get(field).asText();
    }
}
