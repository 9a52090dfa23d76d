/*
 * Cache access contract: lookup, store with expiry, removal, and key listing and counting by
 * pattern.
 */
package com.torneto.lang.cache;

import java.util.Set;

/**
 * 缓存访问接口
 */
public interface CacheDao<K, V> {

    V get(K key);

    /**
     * @param expire 有效秒数，小于等于 0 时不过期
     */
    V put(K key, V value, int expire);

    void remove(K key);

    Set<K> keys(K pattern);

    int size(K pattern);
}
