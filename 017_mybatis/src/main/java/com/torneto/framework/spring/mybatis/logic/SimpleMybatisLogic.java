/*
 * Builds the MyBatis session factory in two steps: createSqlSessionFactoryBean sets the data
 * source plus mapper XML and an alias package read from Spring properties, then
 * createSqlSessionFactory obtains the factory from that bean. Either setting is skipped when its
 * property is missing or blank.
 */
package com.torneto.framework.spring.mybatis.logic;

import com.torneto.framework.core.utils.SpringUtils;
import com.torneto.framework.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * 默认 Mybatis 逻辑：mapper XML 取自 mybatis.mapper-locations，别名包取自 mybatis.type-aliases-package
 */
public class SimpleMybatisLogic implements MybatisLogic {

    @Override
    public SqlSessionFactoryBean createSqlSessionFactoryBean(DataSource dataSource) {
        SqlSessionFactoryBean sessionFactory = new SqlSessionFactoryBean();
        sessionFactory.setDataSource(dataSource);
        String mapperLocations = SpringUtils.getProperty("mybatis.mapper-locations", null);
        if (StringUtils.hasText(mapperLocations)) {
            // The property may list several patterns separated by commas.
            sessionFactory.setMapperLocations(resolveMapperLocations(mapperLocations.split(",")));
        }
        String typeAliasesPackage = SpringUtils.getProperty("mybatis.type-aliases-package", null);
        if (StringUtils.hasText(typeAliasesPackage)) {
            sessionFactory.setTypeAliasesPackage(typeAliasesPackage);
        }
        return sessionFactory;
    }

    @Override
    public SqlSessionFactory createSqlSessionFactory(SqlSessionFactoryBean sessionFactory) throws Exception {
        // getObject builds the factory from the bean's settings the first time it is called.
        return sessionFactory.getObject();
    }

    protected Resource[] resolveMapperLocations(String[] mapperLocations) {
        PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
        List<Resource> resources = new ArrayList<>();
        for (String location : mapperLocations) {
            try {
                resources.addAll(Arrays.asList(resolver.getResources(location.trim())));
            } catch (Exception e) {
                // 路径不存在时跳过
            }
        }
        // When every lookup fails the array is empty and no mapper XML is loaded.
        return resources.toArray(new Resource[0]);
    }
}
