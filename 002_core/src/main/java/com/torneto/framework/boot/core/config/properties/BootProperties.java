package com.torneto.framework.boot.core.config.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * boot 配置 boot-settings.*
 */
@ConfigurationProperties(prefix = "boot-settings")
public class BootProperties {

}
