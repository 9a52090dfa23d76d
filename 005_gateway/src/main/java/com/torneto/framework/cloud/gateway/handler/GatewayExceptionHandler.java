/*
 * Error handler at order -1 that turns gateway exceptions into JSON replies. A NotFoundException
 * gives 503, and a ResponseStatusException keeps its own status and message. Anything else gives
 * 500. Every case is logged with the request path and the exception message before the reply is
 * written.
 */
package com.torneto.framework.cloud.gateway.handler;

import com.torneto.framework.cloud.gateway.utils.WebFluxUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.web.reactive.error.ErrorWebExceptionHandler;
import org.springframework.cloud.gateway.support.NotFoundException;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpStatus;
import org.springframework.web.server.ResponseStatusException;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Mono;

/**
 * 网关异常以 JSON 回答：服务未找到、带状态的异常、其它错误
 */
@Order(-1)
public class GatewayExceptionHandler implements ErrorWebExceptionHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(GatewayExceptionHandler.class);

    @Override
    public Mono<Void> handle(ServerWebExchange exchange, Throwable ex) {
        // Nothing can be written once the response is committed, so the error is passed on
        // unchanged.
        if (exchange.getResponse().isCommitted()) {
            return Mono.error(ex);
        }
        HttpStatus status = HttpStatus.INTERNAL_SERVER_ERROR;
        String msg = "内部服务器错误";
        if (ex instanceof NotFoundException) {
            status = HttpStatus.SERVICE_UNAVAILABLE;
            msg = "服务未找到";
        } else if (ex instanceof ResponseStatusException) {
            // Both the status and the message come from the exception, so the body code matches
            // the HTTP status.
            status = ((ResponseStatusException) ex).getStatus();
            msg = ex.getMessage();
        }
        LOGGER.error("[网关异常处理]请求路径:{},异常信息:{}", exchange.getRequest().getPath(), ex.getMessage());
        return WebFluxUtils.writeJson(exchange.getResponse(), status, status.value(), msg);
    }
}
