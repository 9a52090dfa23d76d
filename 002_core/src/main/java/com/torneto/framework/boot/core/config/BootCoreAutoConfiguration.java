package com.torneto.framework.boot.core.config;

import com.torneto.framework.boot.core.config.properties.BootProperties;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * boot-core 核心配置类，由{@link com.torneto.framework.boot.core.annotation.EnableBootCore}导入，
 * 并导入{@link BootProperties}
 */
@Configuration
@Import({BootProperties.class})
public class BootCoreAutoConfiguration {

}
