/*
 * Runs once at startup as an ApplicationRunner: reads every row of sys_dict_data, groups the rows
 * by dict_type into a value-to-label map, and puts each map into the cache under the SYS_DICT key
 * for its type with a one-day expiry. When two rows share a type and value, the later row's label
 * overwrites the earlier one.
 */
package com.torneto.example.cloud;

import com.torneto.framework.core.enums.CacheType;
import com.torneto.framework.core.utils.CacheUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Caches each dictionary of sys_dict_data as a value -> label map, where DictUtils reads it.
 */
@Component
public class DictCacheLoader implements ApplicationRunner {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public void run(ApplicationArguments args) {
        Map<String, Map<String, String>> dicts = new HashMap<>();
        jdbcTemplate.query("select dict_type, dict_value, dict_label from sys_dict_data",
                rs -> {
                    dicts.computeIfAbsent(rs.getString(1), type -> new HashMap<>()).put(rs.getString(2), rs.getString(3));
                });
        // Caching starts only after the whole query has finished, so a failing query caches
        // nothing, and a type without rows gets no entry.
        dicts.forEach((type, dict) -> CacheUtils.setCacheObject(CacheUtils.getCacheKey(CacheType.SYS_DICT, type), dict, 1L, TimeUnit.DAYS));
    }
}
