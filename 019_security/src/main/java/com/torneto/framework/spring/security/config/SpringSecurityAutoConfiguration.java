/*
 * Spring configuration entry point pulled in by EnableSpringSecurity. It imports AnonymousConfig
 * so that bean is registered in the context, and once its own bean properties are set it writes
 * one info line to mark that initialization ran.
 */
package com.torneto.framework.spring.security.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import({ AnonymousConfig.class})
public class SpringSecurityAutoConfiguration implements InitializingBean
{
	private static final Logger LOGGER = LoggerFactory.getLogger(SpringSecurityAutoConfiguration.class);

    @Override
    public void afterPropertiesSet() throws Exception
    {
        LOGGER.info("---------- [rs-framework-spring-security] SpringSecurityAutoConfiguration Initializing ----------");
    }

}
