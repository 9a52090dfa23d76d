/*
 * REST endpoints under /swagger-resources for the documentation UI. The list endpoint delegates to
 * the SwaggerResourcesProvider bean, such as SwaggerProvider, on every request. The security and
 * ui endpoints return builder defaults with nothing customized.
 */
package com.torneto.framework.cloud.gateway.handler;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.swagger.web.SecurityConfiguration;
import springfox.documentation.swagger.web.SecurityConfigurationBuilder;
import springfox.documentation.swagger.web.SwaggerResource;
import springfox.documentation.swagger.web.SwaggerResourcesProvider;
import springfox.documentation.swagger.web.UiConfiguration;
import springfox.documentation.swagger.web.UiConfigurationBuilder;

/**
 * 接口文档资源：/swagger-resources 及其 ui 与 security 配置
 */
@RestController
@RequestMapping("/swagger-resources")
public class SwaggerHandler {

    @Autowired
    private SwaggerResourcesProvider swaggerResources;

    @GetMapping("/configuration/security")
    public SecurityConfiguration securityConfiguration() {
        // An empty builder, so every security setting stays at its default.
        return SecurityConfigurationBuilder.builder().build();
    }

    @GetMapping("/configuration/ui")
    public UiConfiguration uiConfiguration() {
        return UiConfigurationBuilder.builder().build();
    }

    @GetMapping
    public List<SwaggerResource> swaggerResources() {
        // The list is recomputed on each request rather than cached here.
        return swaggerResources.get();
    }
}
