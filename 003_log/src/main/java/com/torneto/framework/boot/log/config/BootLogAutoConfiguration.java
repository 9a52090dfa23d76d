/*
 * Spring configuration that registers a LogAspect bean unless the context already holds one, and
 * logs a debug line once initialised.
 */
package com.torneto.framework.boot.log.config;

import com.torneto.framework.boot.log.aspectj.LogAspect;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * AutoConfiguration for log operation
 */
@Configuration
public class BootLogAutoConfiguration implements InitializingBean {
    private static final Logger LOGGER = LoggerFactory.getLogger(BootLogAutoConfiguration.class);

    public BootLogAutoConfiguration() {
    }

    /**
     * Spring calls this after construction and injection; the line is printed only when DEBUG is
     * enabled.
     */
    public void afterPropertiesSet() throws Exception {
        LOGGER.debug("---------- [rs-framework-boot-log] BootLogAutoConfiguration Initializing ----------");
    }

    /**
     * With no arguments, the condition checks the method's return type, so an application's own
     * LogAspect bean replaces this one.
     */
    @ConditionalOnMissingBean
    @Bean
    public LogAspect logAspect() {
        return new LogAspect();
    }
}
