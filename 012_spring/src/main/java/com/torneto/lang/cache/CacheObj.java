/*
 * Immutable cache entry that records the moment it was built and checks expiry against its ttl.
 */
package com.torneto.lang.cache;

import java.io.Serializable;

/**
 * 缓存对象：ttl 为有效秒数，小于等于 0 时永不过期
 */
public class CacheObj<K, V> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final K key;

    private final V value;

    private final long ttl;

    private final long createTime = System.currentTimeMillis();

    public CacheObj(K key, V value, long ttl) {
        this.key = key;
        this.value = value;
        this.ttl = ttl;
    }

    public boolean isExpired() {
        // ttl is in seconds and is scaled to milliseconds, so ttl 60 expires once 60000 ms have
        // passed since construction; the >= makes that exact instant count as expired.
        return ttl > 0 && System.currentTimeMillis() - createTime >= ttl * 1000L;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    public long getTtl() {
        return ttl;
    }
}
