/*
 * Static helpers that pass SqlSessionFactory creation on to a MybatisLogic. The logic is a
 * MybatisLogic bean from the Spring container when one is found, otherwise a SimpleMybatisLogic.
 * Both create methods obtain it through getMybatisLogic, which goes through the SINGLETON holder.
 */
package com.torneto.framework.spring.mybatis.util;

import com.torneto.framework.core.lang.Singleton;
import com.torneto.framework.core.utils.SpringUtils;
import com.torneto.framework.spring.mybatis.logic.MybatisLogic;
import com.torneto.framework.spring.mybatis.logic.SimpleMybatisLogic;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;

/**
 * <p>
 * Mybatis 逻辑工具类
 * </p>
 */
public class MybatisLogicUtils {

    private static final Singleton<MybatisLogic> SINGLETON = new Singleton<>(MybatisLogic.class);

    public static MybatisLogic getMybatisLogic() {
        // 优先使用容器中的实现, 否则使用默认实现
        return SINGLETON.getInstance(() -> {
            MybatisLogic logic = SpringUtils.getBeansOfTypeSingle(MybatisLogic.class);
            // A null lookup result means no container bean was returned, so the default
            // SimpleMybatisLogic is used instead.
            if (logic == null) {
                logic = new SimpleMybatisLogic();
            }
            return logic;
        });
    }

    public static SqlSessionFactoryBean createSqlSessionFactoryBean(DataSource dataSource) {
        return getMybatisLogic().createSqlSessionFactoryBean(dataSource);
    }

    public static SqlSessionFactory createSqlSessionFactory(SqlSessionFactoryBean sessionFactory) throws Exception {
        return getMybatisLogic().createSqlSessionFactory(sessionFactory);
    }

}
