package com.torneto.framework.spring.configuration;

import com.torneto.framework.spring.auth.config.AuthConfig;
import com.torneto.framework.spring.context.SpringContextHolder;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * 注册 SpringContextHolder 与 AuthConfig
 */
@Configuration
@Import(SpringContextHolder.class)
@EnableConfigurationProperties(AuthConfig.class)
public class SpringAutoConfiguration {

}
