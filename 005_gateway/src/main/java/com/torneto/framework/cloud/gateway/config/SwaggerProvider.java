/*
 * Builds the API-doc resource list from the gateway's configured routes on every call. Each Path
 * argument that ends in a double-star wildcard yields one resource, named after its route id and
 * located at the path prefix followed by SWAGGER_URL. Routes with no such path contribute nothing.
 */
package com.torneto.framework.cloud.gateway.config;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.gateway.config.GatewayProperties;
import org.springframework.cloud.gateway.handler.predicate.PredicateDefinition;
import org.springframework.cloud.gateway.route.RouteDefinition;

import springfox.documentation.swagger.web.SwaggerResource;
import springfox.documentation.swagger.web.SwaggerResourcesProvider;

/**
 * 每个以 /** 结尾的 Path 路由一个接口文档资源：名称为路由 id，地址为 路径前缀/v3/api-docs
 */
public class SwaggerProvider implements SwaggerResourcesProvider {

    public static final String SWAGGER_URL = "/v3/api-docs";

    @Autowired
    private GatewayProperties gatewayProperties;

    @Override
    public List<SwaggerResource> get() {
        List<SwaggerResource> resources = new ArrayList<>();
        for (RouteDefinition route : gatewayProperties.getRoutes()) {
            for (PredicateDefinition predicate : route.getPredicates()) {
                // Non-Path predicates iterate an empty list, while a Path predicate contributes
                // every argument value, so one route may yield several resources.
                for (String path : "Path".equals(predicate.getName()) ? predicate.getArgs().values() : new ArrayList<String>()) {
                    if (path.endsWith("/**")) {
                        SwaggerResource resource = new SwaggerResource();
                        resource.setName(route.getId());
                        // Drops the three trailing wildcard characters, so a path of /system plus
                        // that wildcard becomes /system/v3/api-docs.
                        resource.setLocation(path.substring(0, path.length() - 3) + SWAGGER_URL);
                        // The version string is the same fixed value for every route.
                        resource.setSwaggerVersion("3.0.3");
                        resources.add(resource);
                    }
                }
            }
        }
        return resources;
    }
}
