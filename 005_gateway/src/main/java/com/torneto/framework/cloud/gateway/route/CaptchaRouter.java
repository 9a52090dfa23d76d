/*
 * Configuration that maps GET /code to the ValidateCodeHandler bean through a functional route, so
 * the gateway itself answers captcha requests instead of forwarding them to a downstream service.
 */
package com.torneto.framework.cloud.gateway.route;

import com.torneto.framework.cloud.gateway.handler.ValidateCodeHandler;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.reactive.function.server.RequestPredicates;
import org.springframework.web.reactive.function.server.RouterFunction;
import org.springframework.web.reactive.function.server.RouterFunctions;
import org.springframework.web.reactive.function.server.ServerResponse;

/**
 * 路由配置：GET /code 获取验证码
 */
@Configuration
public class CaptchaRouter {

    @Bean
    public RouterFunction<ServerResponse> captchaRouterFunction(ValidateCodeHandler validateCodeHandler) {
        // Only GET matches this route; other methods on /code are not handled by it.
        return RouterFunctions.route(RequestPredicates.GET("/code"), validateCodeHandler);
    }
}
