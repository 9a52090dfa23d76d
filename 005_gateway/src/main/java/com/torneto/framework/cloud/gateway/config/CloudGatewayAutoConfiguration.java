/*
 * Gathers the gateway's components into one Spring configuration. The class-level import registers
 * the captcha properties, service, handler, filter and route, the whitelist and auth filter, the
 * XSS settings and filter, the Swagger provider and handler, the request-caching filter and the
 * exception handler. Two further bean methods add the Sentinel pieces only when the Sentinel
 * switch allows it.
 */
package com.torneto.framework.cloud.gateway.config;

import com.torneto.framework.cloud.gateway.config.properties.CaptchaProperties;
import com.torneto.framework.cloud.gateway.config.properties.IgnoreWhiteProperties;
import com.torneto.framework.cloud.gateway.config.properties.XssProperties;
import com.torneto.framework.cloud.gateway.filter.AuthFilter;
import com.torneto.framework.cloud.gateway.filter.CacheRequestFilter;
import com.torneto.framework.cloud.gateway.filter.ValidateCodeFilter;
import com.torneto.framework.cloud.gateway.filter.XssFilter;
import com.torneto.framework.cloud.gateway.handler.GatewayExceptionHandler;
import com.torneto.framework.cloud.gateway.handler.SentinelFallbackHandler;
import com.torneto.framework.cloud.gateway.handler.SwaggerHandler;
import com.torneto.framework.cloud.gateway.handler.ValidateCodeHandler;
import com.torneto.framework.cloud.gateway.route.CaptchaRouter;
import com.torneto.framework.cloud.gateway.service.impl.ValidateCodeServiceImpl;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import({ CaptchaProperties.class, ValidateCodeServiceImpl.class, ValidateCodeHandler.class, ValidateCodeFilter.class,
		CaptchaRouter.class, IgnoreWhiteProperties.class, AuthFilter.class, XssProperties.class, XssFilter.class,
		SwaggerProvider.class, SwaggerHandler.class, CacheRequestFilter.class,GatewayExceptionHandler.class })
public class CloudGatewayAutoConfiguration {

    // Runs unless spring.cloud.sentinel.enabled is set to a value other than true, because an
    // absent property counts as enabled.
    @Bean
    @ConditionalOnProperty(value = "spring.cloud.sentinel.enabled", havingValue = "true", matchIfMissing = true)
    public SentinelConfig sentinelConfig() {
        return new SentinelConfig();
    }

    // Carries the same condition as sentinelConfig, so the fallback handler and the Sentinel
    // configuration are created or skipped together.
    @Bean
    @ConditionalOnProperty(value = "spring.cloud.sentinel.enabled", havingValue = "true", matchIfMissing = true)
    public SentinelFallbackHandler sentinelFallbackHandler() {
        return new SentinelFallbackHandler();
    }
}
