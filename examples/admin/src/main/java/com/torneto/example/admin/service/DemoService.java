/*
 * In-memory CRUD service for Demo beans on top of the framework's AbstractService, backed by a
 * sorted concurrent map and an atomic counter. Saves draw ids 1, 2, 3 and so on from the counter
 * and overwrite whatever id the entity carried; updates replace only an existing key, and deletes
 * return how many entries they removed. Paging copies the map's values in ascending id order and
 * slices that snapshot.
 */
package com.torneto.example.admin.service;

import com.torneto.example.admin.domain.Demo;
import com.torneto.framework.admin.aspectj.annotation.DataScope;
import com.torneto.framework.mybatis.QueryPage;
import com.torneto.framework.mybatis.common.AbstractService;
import com.torneto.lang.result.PageResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.stereotype.Service;

/**
 * Demo data kept in memory.
 */
@Service
public class DemoService extends AbstractService<Demo> {

    /**
     * Sorted by key, so listing returns entries in id order.
     */
    private final Map<Long, Demo> store = new ConcurrentSkipListMap<>();

    private final AtomicLong sequence = new AtomicLong();

    @Override
    @DataScope(deptAlias = "d", userAlias = "u")
    public PageResult<Demo> getEntityByPage(QueryPage<?> queryPage) {
        List<Demo> all = new ArrayList<>(store.values());
        // With pageNo 1 and pageSize 2 over three entries, from is 0 and to is 2; a page past the
        // end clamps both to the size, giving an empty sublist while the total stays 3.
        int from = Math.min(all.size(), (queryPage.getPageNo() - 1) * queryPage.getPageSize());
        int to = Math.min(all.size(), from + queryPage.getPageSize());
        return new PageResult<>(all.subList(from, to), all.size());
    }

    @Override
    public Demo getEntityById(Serializable id) {
        return store.get(id);
    }

    @Override
    public int saveEntity(Demo entity) {
        entity.setId(sequence.incrementAndGet());
        store.put(entity.getId(), entity);
        return 1;
    }

    @Override
    public int updateEntity(Demo entity) {
        if (entity.getId() == null || !store.containsKey(entity.getId())) {
            return 0;
        }
        store.put(entity.getId(), entity);
        return 1;
    }

    @Override
    public int deleteByIds(Collection<? extends Serializable> ids) {
        int count = 0;
        for (Serializable id : ids) {
            count += store.remove(id) != null ? 1 : 0;
        }
        return count;
    }
}
