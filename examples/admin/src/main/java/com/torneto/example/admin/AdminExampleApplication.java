package com.torneto.example.admin;

import com.torneto.framework.admin.annotation.EnableAdminAutoConfiguration;
import com.torneto.framework.boot.core.annotation.EnableBootCore;
import com.torneto.framework.boot.log.annotation.EnableBootLog;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Example application of the admin module: in-memory data, login and CRUD endpoints, and the
 * boot operation log.
 */
@SpringBootApplication
@EnableAdminAutoConfiguration
@EnableBootCore
@EnableBootLog
public class AdminExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(AdminExampleApplication.class, args);
    }
}
