/*
 * Route filter factory whose filter caches the request body under the cached-body attribute and
 * continues with the request that cacheRequestBody hands back. Later filters such as
 * ValidateCodeFilter can then read the body; the config object is ignored.
 */
package com.torneto.framework.cloud.gateway.filter;

import org.springframework.cloud.gateway.filter.GatewayFilter;
import org.springframework.cloud.gateway.filter.factory.AbstractGatewayFilterFactory;
import org.springframework.cloud.gateway.support.ServerWebExchangeUtils;

/**
 * 路由过滤器：缓存请求体（ServerWebExchangeUtils.CACHED_REQUEST_BODY_ATTR），使后面的过滤器可以读取
 */
public class CacheRequestFilter extends AbstractGatewayFilterFactory<Object> {

    @Override
    public GatewayFilter apply(Object config) {
        return (exchange, chain) -> ServerWebExchangeUtils.cacheRequestBody(exchange,
                request -> chain.filter(exchange.mutate().request(request).build()));
    }
}
