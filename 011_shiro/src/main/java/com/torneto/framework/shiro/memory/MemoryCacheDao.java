/*
 * Keeps auth cache entries in a process-local concurrent map, keyed by the UTF-8 decoding of each
 * byte key and wrapped with their time to live. Expired entries are dropped lazily, only when get
 * reads them, so keys and size also count expired entries.
 */
package com.torneto.framework.shiro.memory;

import com.torneto.framework.shiro.common.AbstractShiroCacheDao;
import com.torneto.lang.util.StringUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class MemoryCacheDao extends AbstractShiroCacheDao {
	private ConcurrentMap<String, MemoryCacheObj> cache = new ConcurrentHashMap<String, MemoryCacheObj>();

	@Override
	public byte[] get(byte[] key) {
		String strKey = StringUtils.toStringUtf8(key);
		MemoryCacheObj obj = cache.get(strKey);
		if (obj != null && obj.isExpired()) {
			// The two-argument remove deletes only if the key still maps to this object, so an
			// entry put concurrently is not lost.
			cache.remove(strKey, obj);
			return null;
		}
		return obj != null ? obj.getValue() : null;
	}

	@Override
	public byte[] put(byte[] key, byte[] value, int expire) {
		String strKey = StringUtils.toStringUtf8(key);
		MemoryCacheObj obj = new MemoryCacheObj(strKey, value, expire);
		cache.put(strKey, obj);
		// Returns the value given, not any previous one.
		return value;
	}

	@Override
	public void remove(byte[] key) {
		String strKey = StringUtils.toStringUtf8(key);
		cache.remove(strKey);
	}

	@Override
	public Set<byte[]> keys(byte[] pattern) {
		String strKey = StringUtils.toStringUtf8(pattern);
		Set<byte[]> set = new HashSet<byte[]>();
		Set<Map.Entry<String, MemoryCacheObj>> keys = cache.entrySet();
		for (Map.Entry<String, MemoryCacheObj> kv : keys) {
			// An empty pattern matches every key; otherwise this is a plain substring test, so
			// "sess" matches "shiro:sess:1".
			if (!StringUtils.isEmpty(strKey) && !kv.getKey().contains(strKey)) {
				continue;
			}
			set.add(kv.getKey().getBytes(StandardCharsets.UTF_8));
		}
		return set;
	}

	@Override
	public int size(byte[] pattern) {
		String strKey = StringUtils.toStringUtf8(pattern);
		int count = 0;
		Set<Map.Entry<String, MemoryCacheObj>> kset = cache.entrySet();
		for (Map.Entry<String, MemoryCacheObj> kv : kset) {
			if (!StringUtils.isEmpty(strKey) && !kv.getKey().contains(strKey)) {
				continue;
			}
			count++;
		}
		return count;
	}

	public void clear() {
		cache.clear();
	}
}
