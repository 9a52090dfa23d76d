/*
 * Answers Sentinel block exceptions with HTTP 429 and a JSON body whose code is also 429. Any
 * other exception, or a response that is already committed, is re-emitted as an error for later
 * handlers. HIGHEST_PRECEDENCE puts it ahead of other web exception handlers.
 */
package com.torneto.framework.cloud.gateway.handler;

import com.alibaba.csp.sentinel.slots.block.BlockException;
import com.torneto.framework.cloud.gateway.utils.WebFluxUtils;

import org.springframework.core.Ordered;
import org.springframework.http.HttpStatus;
import org.springframework.web.server.ServerWebExchange;
import org.springframework.web.server.WebExceptionHandler;

import reactor.core.publisher.Mono;

/**
 * Sentinel 限流时以 JSON 回答，其它异常交给下一个处理器；排在 Sentinel 自带的处理器之前
 */
public class SentinelFallbackHandler implements WebExceptionHandler, Ordered {

    @Override
    public Mono<Void> handle(ServerWebExchange exchange, Throwable ex) {
        if (exchange.getResponse().isCommitted() || !BlockException.isBlockException(ex)) {
            return Mono.error(ex);
        }
        return WebFluxUtils.writeJson(exchange.getResponse(), HttpStatus.TOO_MANY_REQUESTS, HttpStatus.TOO_MANY_REQUESTS.value(),
                "请求超过最大数，请稍候再试");
    }

    @Override
    public int getOrder() {
        return Ordered.HIGHEST_PRECEDENCE;
    }
}
