/*
 * Spring configuration, brought in by EnableSpringDataDict, that logs a debug line once its
 * properties are set and contributes the DictTranslateAspect bean.
 */
package com.torneto.framework.spring.datadict.config;

import com.torneto.framework.spring.datadict.aspectj.DictTranslateAspect;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class SpringDataDictAutoConfiguration implements InitializingBean {
    private static final Logger LOGGER = LoggerFactory.getLogger(SpringDataDictAutoConfiguration.class);

    @Override
    public void afterPropertiesSet() throws Exception {
        LOGGER.debug("---------- [rs-framework-spring-datadict] SpringDataDictAutoConfiguration Initializing ----------");
    }

    /**
     * The bean is registered only when no DictTranslateAspect bean exists yet, so an instance from
     * component scanning or one the application defines is not duplicated.
     */
    @Bean
    @ConditionalOnMissingBean
    public DictTranslateAspect dictTranslateAspect() {
        return new DictTranslateAspect();
    }

}
