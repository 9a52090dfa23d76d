/*
 * Registers a RedisTemplate named redisTemplate unless one exists, writing keys and hash keys as
 * UTF-8 strings and values and hash values as JSON. The class's own afterPropertiesSet only writes
 * a debug line when the configuration is set up.
 */
package com.torneto.framework.spring.redis.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * redis 配置：字符串键，带类型信息的 JSON 值
 */
@Configuration
public class SpringRedisAutoConfiguration implements InitializingBean {

    private static final Logger LOGGER = LoggerFactory.getLogger(SpringRedisAutoConfiguration.class);

    @Override
    public void afterPropertiesSet() throws Exception {
        LOGGER.debug("---------- [rs-framework-spring-redis] SpringRedisAutoConfiguration Initializing ----------");
    }

    @Bean
    @ConditionalOnMissingBean(name = "redisTemplate")
    public RedisTemplate<Object, Object> redisTemplate(RedisConnectionFactory connectionFactory) {
        RedisTemplate<Object, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(connectionFactory);
        // One serializer serves both values and hash values; it stores the class name in the JSON,
        // so reads return the original type.
        GenericJackson2JsonRedisSerializer serializer = new GenericJackson2JsonRedisSerializer();
        template.setKeySerializer(StringRedisSerializer.UTF_8);
        template.setValueSerializer(serializer);
        template.setHashKeySerializer(StringRedisSerializer.UTF_8);
        template.setHashValueSerializer(serializer);
        // Initializes the template before it is returned.
        template.afterPropertiesSet();
        return template;
    }
}
