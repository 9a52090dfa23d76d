/*
 * Answers captcha requests by asking ValidateCodeService to create one and returning the resulting
 * AjaxResult as JSON. A failed creation becomes an error AjaxResult carrying the exception
 * message, so the HTTP status is 200 in both cases.
 */
package com.torneto.framework.cloud.gateway.handler;

import com.torneto.framework.cloud.gateway.service.ValidateCodeService;
import com.torneto.framework.core.web.domain.AjaxResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.reactive.function.BodyInserters;
import org.springframework.web.reactive.function.server.HandlerFunction;
import org.springframework.web.reactive.function.server.ServerRequest;
import org.springframework.web.reactive.function.server.ServerResponse;

import reactor.core.publisher.Mono;

/**
 * 验证码获取
 */
public class ValidateCodeHandler implements HandlerFunction<ServerResponse> {

    @Autowired
    private ValidateCodeService validateCodeService;

    @Override
    public Mono<ServerResponse> handle(ServerRequest serverRequest) {
        AjaxResult ajax;
        try {
            ajax = validateCodeService.createCaptcha();
        } catch (Exception e) {
            ajax = AjaxResult.error(e.getMessage());
        }
        return ServerResponse.ok().contentType(MediaType.APPLICATION_JSON).body(BodyInserters.fromValue(ajax));
    }
}
