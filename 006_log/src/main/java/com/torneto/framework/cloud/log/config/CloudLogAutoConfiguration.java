/*
 * Spring configuration, imported by EnableCloudLog, that logs a startup line once initialised and
 * registers a LogAspect bean.
 */
package com.torneto.framework.cloud.log.config;

import com.torneto.framework.cloud.log.aspectj.LogAspect;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CloudLogAutoConfiguration implements InitializingBean{

    private static final Logger LOGGER = LoggerFactory.getLogger(CloudLogAutoConfiguration.class);

    /**
     * Spring calls this after the bean's properties are set, marking when this configuration
     * loads.
     */
    public void afterPropertiesSet() throws Exception {
        LOGGER.info("---------- [rs-framework-cloud-log] CloudLogAutoConfiguration Initializing ----------");
    }

    /**
     * Skipped when the context already has a LogAspect bean, letting applications supply their
     * own.
     */
    @Bean
    @ConditionalOnMissingBean
    public LogAspect logAspect() {
        return new LogAspect();
    }

}
