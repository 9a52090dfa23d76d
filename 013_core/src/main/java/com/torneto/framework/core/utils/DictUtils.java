package com.torneto.framework.core.utils;

import com.torneto.framework.core.enums.CacheType;

import java.util.Map;

/**
 * 字典工具类：字典以 值 -> 标签 的 Map 缓存在 CacheType.SYS_DICT + 字典类型 下
 */
public class DictUtils {

    /**
     * 字典标签，字典或值不存在时为 null；没有缓存 Bean 时抛出 BeansException
     */
    public static String getDictLabel(String dictType, String dictValue) {
        Map<String, String> dict = CacheUtils.getCacheObject(CacheUtils.getCacheKey(CacheType.SYS_DICT, dictType));
        return dict == null ? null : dict.get(dictValue);
    }
}
