package com.torneto.framework.shiro.common;

import com.torneto.lang.cache.CacheDao;

/**
 * 缓存访问基类
 */
public abstract class AbstractShiroCacheDao implements CacheDao<byte[], byte[]> {}
