package com.torneto.framework.shiro.common;

import com.torneto.framework.spring.auth.dao.AuthCacheDao;

/**
 * 缓存访问基类
 */
public abstract class AbstractShiroCacheDao implements AuthCacheDao {}
