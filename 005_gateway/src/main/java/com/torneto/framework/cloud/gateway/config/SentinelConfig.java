/*
 * Sentinel configuration that applies only while spring.cloud.sentinel.enabled is true or absent.
 * It declares a SentinelFallbackHandler ordered ahead of other handlers, and logs a line once
 * Spring has finished setting the bean up, which confirms the condition matched.
 */
package com.torneto.framework.cloud.gateway.config;

import com.torneto.framework.cloud.gateway.handler.SentinelFallbackHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;

@Configuration
@ConditionalOnProperty(value = "spring.cloud.sentinel.enabled", havingValue = "true", matchIfMissing = true)
public class SentinelConfig implements InitializingBean {
    private static final Logger LOGGER = LoggerFactory.getLogger(SentinelConfig.class);

    /**
     * HIGHEST_PRECEDENCE places this handler first wherever Spring sorts beans of its type by
     * their order.
     */
    @Bean
    @Order(Ordered.HIGHEST_PRECEDENCE)
    public SentinelFallbackHandler sentinelGatewayExceptionHandler() {
        return new SentinelFallbackHandler();
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        LOGGER.info("---------- [rs-framework-cloud-gateway] Sentinel Enabled ----------");

    }
}
