/*
 * Boots a Spring Boot context whose application supplies its own SimpleMybatisLogic, then runs a
 * statement from mapper XML found through mybatis.mapper-locations, checking that both the XML and
 * the application logic were used.
 */
package com.torneto.framework.spring.mybatis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torneto.framework.spring.core.annotation.EnableSpringCore;
import com.torneto.framework.spring.mybatis.annotation.EnableSpringMybatis;
import com.torneto.framework.spring.mybatis.logic.SimpleMybatisLogic;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.Test;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;

@SpringBootTest(properties = "mybatis.mapper-locations=classpath:mapper/*.xml")
class SpringMybatisTest {

    /**
     * Static so the bean method, which runs inside the context, and the test method see the same
     * flag.
     */
    static boolean applicationLogicUsed;

    @SpringBootConfiguration
    @EnableAutoConfiguration
    @EnableSpringCore
    @EnableSpringMybatis
    static class App {
        @Bean
        SimpleMybatisLogic applicationMybatisLogic() {
            return new SimpleMybatisLogic() {
                @Override
                public SqlSessionFactoryBean createSqlSessionFactoryBean(DataSource dataSource) {
                    applicationLogicUsed = true;
                    // Sets the flag, then hands off to the default build, so mapper location
                    // handling stays the same.
                    return super.createSqlSessionFactoryBean(dataSource);
                }
            };
        }
    }

    @Autowired
    private SqlSessionFactory sqlSessionFactory;

    @Test
    void mapperXmlFromMapperLocationsRunsThroughApplicationLogic() {
        Map<String, Object> params = new HashMap<>();
        params.put("a", 2);
        params.put("b", 3);
        try (SqlSession session = sqlSessionFactory.openSession()) {
            // The statement test.sum must come from the XML under classpath:mapper/; with a=2 and
            // b=3 it returns 5.
            assertEquals(5, (int) session.selectOne("test.sum", params));
        }
        // Checked after the query; the flag was set while the context built the session factory.
        assertTrue(applicationLogicUsed);
    }
}
