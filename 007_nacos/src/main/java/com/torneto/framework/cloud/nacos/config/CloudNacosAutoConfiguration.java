/*
 * Spring configuration that registers a NacosRegistryConfig bean only when the Nacos discovery
 * server address property is set.
 */
package com.torneto.framework.cloud.nacos.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CloudNacosAutoConfiguration {

	/**
	 * The bean is skipped when the property is absent, and also when its value is false.
	 */
	@Bean
	@ConditionalOnProperty(value = "spring.cloud.nacos.discovery.server-addr", matchIfMissing = false)
	public NacosRegistryConfig nacosRegistryConfig() {
		return new NacosRegistryConfig();
	}


}
