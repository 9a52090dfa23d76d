/*
 * Spring configuration, brought in through the import on the EnableSpringCore annotation, that
 * logs a debug line once its properties are set and registers a SpringContextHolder and a
 * CoreProperties bean, each only if the context holds no bean of that type yet.
 */
package com.torneto.framework.spring.core.config;

import com.torneto.framework.core.config.properties.CoreProperties;
import com.torneto.framework.core.utils.spring.SpringContextHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SpringCoreAutoConfiguration implements InitializingBean {

    private static final Logger logger = LoggerFactory.getLogger(SpringCoreAutoConfiguration.class);

    @Override
    public void afterPropertiesSet() throws Exception {
        logger.debug("---------- [rs-framework-spring-core] SpringCoreAutoConfiguration Initializing ----------");
    }

    /**
     * Static, so Spring can create this bean without first building an instance of this
     * configuration class.
     */
    @Bean
    @ConditionalOnMissingBean
    public static SpringContextHolder springContextHolder(){
        return new SpringContextHolder();
    }

    @Bean
    @ConditionalOnMissingBean
    public CoreProperties coreProperties(){
        return new CoreProperties();
    }
}
