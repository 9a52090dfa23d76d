package com.torneto.framework.spring.mybatis.logic;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;

/**
 * <p>
 * Mybatis 逻辑定义
 * </p>
 */
public interface MybatisLogic {

    /**
     * 创建 SqlSessionFactoryBean
     *
     * @param dataSource 数据源
     * @return SqlSessionFactoryBean
     */
    public SqlSessionFactoryBean createSqlSessionFactoryBean(DataSource dataSource);

    /**
     * 创建 SqlSessionFactory
     *
     * @param sessionFactory SqlSessionFactoryBean
     * @return SqlSessionFactory
     * @throws Exception 创建错误
     */
    public SqlSessionFactory createSqlSessionFactory(SqlSessionFactoryBean sessionFactory) throws Exception;

}
