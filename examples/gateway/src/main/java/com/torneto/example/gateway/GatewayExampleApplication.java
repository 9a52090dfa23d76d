package com.torneto.example.gateway;

import com.torneto.framework.cloud.gateway.annotation.EnableCloudGateway;
import com.torneto.framework.spring.core.annotation.EnableSpringCore;
import com.torneto.framework.spring.redis.annotation.EnableSpringRedis;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Example gateway in front of examples/cloud: captcha on login, token check, XSS cleaning,
 * Sentinel and the swagger resources of the routes. Login tokens are read from the same Redis.
 */
@SpringBootApplication
@EnableSpringCore
@EnableSpringRedis
@EnableCloudGateway
public class GatewayExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(GatewayExampleApplication.class, args);
    }
}
