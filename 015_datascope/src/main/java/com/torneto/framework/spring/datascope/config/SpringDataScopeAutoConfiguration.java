/*
 * Spring configuration, pulled in by EnableSpringDataScope, that registers the DataScopeAspect
 * bean and logs a debug line once its properties are set.
 */
package com.torneto.framework.spring.datascope.config;

import com.torneto.framework.spring.datascope.aspectj.DataScopeAspect;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 自动配置类
 */
@Configuration
public class SpringDataScopeAutoConfiguration implements InitializingBean {

    private static final Logger LOGGER = LoggerFactory.getLogger(SpringDataScopeAutoConfiguration.class);

    @Override
    public void afterPropertiesSet() throws Exception {
        LOGGER.debug("---------- [rs-framework-spring-datascope] SpringDataScopeAutoConfiguration Initializing ----------");
    }

    /**
     * ConditionalOnMissingBean with no arguments checks the return type, so an existing
     * DataScopeAspect bean, such as one found by component scanning, stops this one from being
     * made.
     */
    @Bean
    @ConditionalOnMissingBean
    public DataScopeAspect dataScopeAspect() {
        return new DataScopeAspect();
    }

}
