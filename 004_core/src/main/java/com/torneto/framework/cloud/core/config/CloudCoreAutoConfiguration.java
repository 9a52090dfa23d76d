/*
 * Spring configuration whose only job is to import CloudProperties so that the properties bean
 * gets registered.
 */
package com.torneto.framework.cloud.core.config;

import com.torneto.framework.cloud.core.config.properties.CloudProperties;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import({
	CloudProperties.class
})
public class CloudCoreAutoConfiguration {
}
