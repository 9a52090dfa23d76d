/*
 * Writes an object through the configured RedisTemplate, reads it back as its own type, then reads
 * the same key as raw text to check that the stored JSON names the class.
 */
package com.torneto.framework.spring.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torneto.framework.spring.redis.annotation.EnableSpringRedis;

import java.io.Serializable;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;

@SpringBootTest
class SpringRedisTest {

    @SpringBootConfiguration
    @EnableAutoConfiguration
    @EnableSpringRedis
    static class App {
    }

    /**
     * Public fields and a default constructor let the JSON serializer rebuild it on read.
     */
    public static class Item implements Serializable {
        public String name;
        public Long size;
        public Date time;
    }

    @Autowired
    private RedisTemplate<Object, Object> redisTemplate;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Test
    void objectWrittenAsJsonUnderStringKeyAndReadBackAsItsType() {
        Item item = new Item();
        item.name = "a";
        item.size = 3L;
        item.time = new Date();
        redisTemplate.opsForValue().set("spring-redis-test:item", item);
        try {
            // The cast works only because the stored JSON carries the class name.
            Item back = (Item) redisTemplate.opsForValue().get("spring-redis-test:item");
            assertEquals(item.name, back.name);
            assertEquals(item.size, back.size);
            assertEquals(item.time, back.time);
            // StringRedisTemplate sees the raw stored text, so the class name must appear in it.
            assertEquals(true, stringRedisTemplate.opsForValue().get("spring-redis-test:item").contains(Item.class.getName()));
        } finally {
            // Removed in finally so a failed assertion does not leave the key in Redis.
            redisTemplate.delete("spring-redis-test:item");
        }
    }
}
