package com.torneto.example.cloud;

import com.torneto.framework.cloud.starter.annotation.EnableCloudStarter;
import com.torneto.framework.cloud.swagger.annotation.EnableCloudSwagger;
import com.torneto.framework.spring.datadict.annotation.EnableSpringDataDict;
import com.torneto.framework.spring.mybatis.annotation.EnableSpringMybatis;
import com.torneto.framework.spring.redis.annotation.EnableSpringRedis;
import com.torneto.framework.spring.xss.annotation.EnableSpringXss;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Example cloud service: H2 (MySQL mode) through mybatis, login tokens and dictionaries in Redis,
 * swagger docs, XSS filtering and file storage.
 */
@SpringBootApplication
@EnableCloudStarter
@EnableSpringRedis
@EnableSpringMybatis
@EnableCloudSwagger
@EnableSpringDataDict
@EnableSpringXss
public class CloudExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(CloudExampleApplication.class, args);
    }
}
