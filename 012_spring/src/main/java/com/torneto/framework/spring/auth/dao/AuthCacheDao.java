package com.torneto.framework.spring.auth.dao;

import com.torneto.lang.cache.CacheDao;

/**
 * 权限缓存接口
 */
public interface AuthCacheDao extends CacheDao<byte[], byte[]> {

}
