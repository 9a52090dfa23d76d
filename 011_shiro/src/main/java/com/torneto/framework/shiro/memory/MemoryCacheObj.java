/*
 * Holds a string key, a byte-array value and a time to live; isExpired simply defers to CacheObj.
 */
package com.torneto.framework.shiro.memory;

import com.torneto.lang.cache.CacheObj;

/**
 * 内存对象
 */
public class MemoryCacheObj extends CacheObj<String, byte[]> {
	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	public MemoryCacheObj(String key, byte[] value, long ttl) {
		super(key, value, ttl);
	}

	@Override
	public boolean isExpired() {
		return super.isExpired();
	}

}
