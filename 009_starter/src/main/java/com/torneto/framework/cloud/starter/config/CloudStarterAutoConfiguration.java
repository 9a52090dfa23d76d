/*
 * Spring configuration that, when imported by EnableCloudStarter, applies the Enable annotations
 * for the framework's Spring core, Jackson, data scope, cloud core, Feign, security, log and Nacos
 * modules, and registers GlobalExceptionHandler as a bean. It also turns on AspectJ auto-proxying
 * with exposeProxy set, so advised code can reach its own proxy through AopContext.currentProxy().
 * Beyond that it only logs one startup line.
 */
package com.torneto.framework.cloud.starter.config;

import com.torneto.framework.cloud.core.annotation.EnableCloudCore;
import com.torneto.framework.cloud.feign.annotation.EnableCloudFeign;
import com.torneto.framework.cloud.log.annotation.EnableCloudLog;
import com.torneto.framework.cloud.nacos.annotation.EnableCloudNacos;
import com.torneto.framework.cloud.security.annotation.EnableCloudSecurity;
import com.torneto.framework.cloud.starter.handler.GlobalExceptionHandler;
import com.torneto.framework.spring.core.annotation.EnableSpringCore;
import com.torneto.framework.spring.datascope.annotation.EnableSpringDataScope;
import com.torneto.framework.spring.jackson.annotation.EnableSpringJackson;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.Import;

/**
 * Cloud应用公共模块自动配置
 *
 */
@Configuration
@EnableSpringCore
@EnableSpringJackson
@EnableSpringDataScope
@EnableCloudCore
@EnableCloudFeign
@EnableCloudSecurity
@EnableCloudLog
@EnableCloudNacos
@EnableAspectJAutoProxy(exposeProxy = true)
@Import({GlobalExceptionHandler.class})
public class CloudStarterAutoConfiguration implements InitializingBean {

    private static final Logger LOGGER = LoggerFactory.getLogger(CloudStarterAutoConfiguration.class);

    // Spring calls this once after the bean's properties are set, so the info line in the logs
    // marks that this configuration was loaded.
    @Override
    public void afterPropertiesSet() throws Exception {
        LOGGER.info("---------- [rs-framework-cloud-starter] CloudStarterAutoConfiguration Initializing -----------");
    }

}
