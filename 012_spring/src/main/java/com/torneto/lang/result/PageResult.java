/*
 * Mutable page result that carries a code and message alongside the page data and total. The
 * no-argument constructor leaves code at 0 and data null, so callers must set them; the
 * two-argument form fills only data and total.
 */
package com.torneto.lang.result;

import com.torneto.lang.Page;

import java.util.List;

/**
 * 分页结果：data 为当前页数据，total 为总条数
 */
public class PageResult<T> implements Page<T> {

    private int code;

    private String msg;

    private List<T> data;

    private long total;

    public PageResult() {
    }

    public PageResult(List<T> data, long total) {
        this.data = data;
        this.total = total;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
