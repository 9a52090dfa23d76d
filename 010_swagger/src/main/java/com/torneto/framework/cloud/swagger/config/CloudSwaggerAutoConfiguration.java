/*
 * Defines an OpenAPI 3 Docket that documents only handler methods annotated with ApiOperation, on
 * any path. The title comes from spring.application.name, with "application" as the fallback. If
 * an application defines its own Docket bean, this one is not created.
 */
package com.torneto.framework.cloud.swagger.config;

import io.swagger.annotations.ApiOperation;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;

/**
 * 接口文档：带 @ApiOperation 的接口，标题取 spring.application.name；文档地址 /v3/api-docs
 */
@Configuration
public class CloudSwaggerAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public Docket cloudDocket(Environment environment) {
        // For example, with spring.application.name=order-service the document title is
        // order-service.
        String title = environment.getProperty("spring.application.name", "application");
        // A handler without ApiOperation is left out of the document even though every path is
        // allowed.
        return new Docket(DocumentationType.OAS_30)
                .apiInfo(new ApiInfoBuilder().title(title).build())
                .select()
                .apis(RequestHandlerSelectors.withMethodAnnotation(ApiOperation.class))
                .paths(PathSelectors.any())
                .build();
    }
}
