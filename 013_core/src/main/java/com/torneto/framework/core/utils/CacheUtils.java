/*
 * Static Redis access built on the redisTemplate bean, which is fetched from the Spring context on
 * every call. Keys come from getCacheKey, which joins a CacheType prefix and an id.
 */
package com.torneto.framework.core.utils;

import com.torneto.framework.core.enums.CacheType;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * 缓存工具类，基于名为 redisTemplate 的 Bean
 */
public class CacheUtils {

    public static String getCacheKey(CacheType type, String id) {
        return type.getPrefix() + id;
    }

    @SuppressWarnings("unchecked")
    private static RedisTemplate<Object, Object> redisTemplate() {
        RedisTemplate<Object, Object> template = SpringUtils.getBean("redisTemplate", RedisTemplate.class);
        // A missing bean becomes NoSuchBeanDefinitionException naming redisTemplate, so callers
        // fail fast instead of hitting a NullPointerException.
        if (template == null) {
            throw new NoSuchBeanDefinitionException("redisTemplate");
        }
        return template;
    }

    public static <T> void setCacheObject(String key, T value, Long timeout, TimeUnit unit) {
        redisTemplate().opsForValue().set(key, value, timeout, unit);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getCacheObject(String key) {
        // The cast is unchecked; a wrong T shows up as a ClassCastException where the caller uses
        // the value.
        return (T) redisTemplate().opsForValue().get(key);
    }

    public static boolean deleteObject(String key) {
        // delete can return a null Boolean, as inside a pipeline or transaction; that case counts
        // as false.
        return Boolean.TRUE.equals(redisTemplate().delete(key));
    }

    public static boolean hasKey(String key) {
        return Boolean.TRUE.equals(redisTemplate().hasKey(key));
    }
}
