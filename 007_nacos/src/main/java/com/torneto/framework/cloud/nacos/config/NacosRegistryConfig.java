package com.torneto.framework.cloud.nacos.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Value;

/**
 * Logs that the Nacos registry is on and where its server is; it contacts no server itself.
 */
public class NacosRegistryConfig implements InitializingBean {
    private static final Logger LOGGER = LoggerFactory.getLogger(NacosRegistryConfig.class);

    @Value("${spring.cloud.nacos.discovery.server-addr}")
    private String serverAddr;

    public String getServerAddr() {
        return serverAddr;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        LOGGER.info("---------- [rs-framework-cloud-nacos] Nacos Registry Enabled, server-addr: {} ----------", serverAddr);
    }
}
