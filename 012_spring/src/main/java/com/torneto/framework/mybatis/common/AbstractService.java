/*
 * Declares the data operations an application supplies for one entity type: page query, lookup by
 * id, save, update and delete by ids. The controller base treats the int results as affected row
 * counts, and a count below 1 counts as failure.
 */
package com.torneto.framework.mybatis.common;

import com.torneto.framework.mybatis.QueryPage;
import com.torneto.lang.result.PageResult;

import java.io.Serializable;
import java.util.Collection;

/**
 * 数据服务：由应用实现
 */
public abstract class AbstractService<T> {

    public abstract PageResult<T> getEntityByPage(QueryPage<?> queryPage);

    public abstract T getEntityById(Serializable id);

    public abstract int saveEntity(T entity);

    public abstract int updateEntity(T entity);

    public abstract int deleteByIds(Collection<? extends Serializable> ids);
}
