/*
 * Global filter that cleans JSON request bodies when enabled and the path is not excluded. It
 * reads the whole body, runs it through XssUtils.cleanJson, and forwards a decorated request whose
 * body and Content-Length match the cleaned bytes. Every other request passes through unchanged.
 * Its order of -100 runs it after AuthFilter at -200.
 */
package com.torneto.framework.cloud.gateway.filter;

import com.torneto.framework.cloud.gateway.config.properties.XssProperties;
import com.torneto.framework.cloud.gateway.utils.WebFluxUtils;
import com.torneto.framework.core.utils.XssUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.gateway.filter.GatewayFilterChain;
import org.springframework.cloud.gateway.filter.GlobalFilter;
import org.springframework.core.Ordered;
import org.springframework.core.io.buffer.DataBuffer;
import org.springframework.core.io.buffer.DataBufferUtils;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.server.reactive.ServerHttpRequest;
import org.springframework.http.server.reactive.ServerHttpRequestDecorator;
import org.springframework.web.server.ServerWebExchange;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

/**
 * 清理 JSON 请求体中的 HTML，security.xss.exclude-urls 中的路径除外
 */
public class XssFilter implements GlobalFilter, Ordered {

    @Autowired
    private XssProperties xss;

    @Override
    public Mono<Void> filter(ServerWebExchange exchange, GatewayFilterChain chain) {
        ServerHttpRequest request = exchange.getRequest();
        MediaType contentType = request.getHeaders().getContentType();
        // isCompatibleWith also accepts application/json with parameters such as charset, and a
        // missing Content-Type skips cleaning.
        if (!Boolean.TRUE.equals(xss.getEnabled()) || contentType == null || !MediaType.APPLICATION_JSON.isCompatibleWith(contentType)
                || WebFluxUtils.matches(request.getURI().getPath(), xss.getExcludeUrls())) {
            return chain.filter(exchange);
        }
        // join merges the body's chunks into one buffer, so cleanJson sees the complete JSON
        // document.
        return DataBufferUtils.join(request.getBody()).map(buffer -> {
            byte[] bytes = new byte[buffer.readableByteCount()];
            buffer.read(bytes);
            // The joined buffer is released once its bytes have been copied into the array.
            DataBufferUtils.release(buffer);
            return bytes;
        }).defaultIfEmpty(new byte[0]).flatMap(bytes -> {
            byte[] cleaned = bytes.length == 0 ? bytes : XssUtils.cleanJson(bytes);
            ServerHttpRequest decorated = new ServerHttpRequestDecorator(request) {
                @Override
                public HttpHeaders getHeaders() {
                    // Content-Length is reset to the cleaned size, which can differ from the
                    // length the client sent.
                    HttpHeaders headers = new HttpHeaders();
                    headers.putAll(super.getHeaders());
                    headers.setContentLength(cleaned.length);
                    return headers;
                }

                @Override
                public Flux<DataBuffer> getBody() {
                    // The same array is wrapped on each call, so the body can be read more than
                    // once.
                    return Flux.just(exchange.getResponse().bufferFactory().wrap(cleaned));
                }
            };
            return chain.filter(exchange.mutate().request(decorated).build());
        });
    }

    @Override
    public int getOrder() {
        return -100;
    }
}
