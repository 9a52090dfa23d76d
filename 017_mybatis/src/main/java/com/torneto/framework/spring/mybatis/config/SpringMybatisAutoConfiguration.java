/*
 * Registers a MyBatis SqlSessionFactory built from the context's DataSource and logs a line once
 * this configuration bean is initialized. The factory is built in two steps through
 * MybatisLogicUtils: a SqlSessionFactoryBean around the data source, then the factory from that
 * bean.
 */
package com.torneto.framework.spring.mybatis.config;

import com.torneto.framework.spring.mybatis.util.MybatisLogicUtils;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * <p>
 * Spring Mybatis 自动配置
 * </p>
 */
@Configuration
public class SpringMybatisAutoConfiguration implements InitializingBean {

    private static final Logger LOGGER = LoggerFactory.getLogger(SpringMybatisAutoConfiguration.class);

    @Override
    public void afterPropertiesSet() throws Exception {
        LOGGER.info("---------- [rs-framework-spring-mybatis] SpringMybatisAutoConfiguration Initializing ----------");
    }

    @Bean
    @ConditionalOnMissingBean
    public SqlSessionFactory sqlSessionFactory(DataSource dataSource) throws Exception {
        // Spring injects the DataSource parameter from the context.
        SqlSessionFactoryBean sessionFactory = MybatisLogicUtils.createSqlSessionFactoryBean(dataSource);
        return MybatisLogicUtils.createSqlSessionFactory(sessionFactory);
    }

}
