/*
 * Read-only view of one page of items plus the overall item count.
 */
package com.torneto.lang;

import java.util.List;

/**
 * 分页数据
 */
public interface Page<T> {

    List<T> getData();

    long getTotal();
}
