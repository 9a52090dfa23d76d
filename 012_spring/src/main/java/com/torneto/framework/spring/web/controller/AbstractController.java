/*
 * Builds controller response bodies: success and error results are wrapped in AjaxResult, while a
 * page result is stamped and returned as is; the exception overload funnels into the message
 * overload.
 */
package com.torneto.framework.spring.web.controller;

import com.torneto.lang.enums.HttpStatus;
import com.torneto.lang.result.AjaxResult;
import com.torneto.lang.result.PageResult;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 控制器基类：成功、分页与错误结果的渲染
 */
public abstract class AbstractController {

    public Object onRenderSuccess(HttpServletRequest request, HttpServletResponse response, String msg, Object data) {
        return AjaxResult.success(msg, data);
    }

    public Object onRenderPage(HttpServletRequest request, HttpServletResponse response, String msg, PageResult<?> page) {
        // The caller's PageResult is changed in place and returned, so page must be non-null and
        // its code and msg are overwritten.
        page.setCode(HttpStatus.OK.getValue());
        page.setMsg(msg);
        return page;
    }

    public AjaxResult onRenderError(HttpServletRequest request, HttpServletResponse response, String msg) {
        return AjaxResult.error(msg);
    }

    public AjaxResult onRenderError(HttpServletRequest request, HttpServletResponse response, Exception e) {
        // A null exception yields an empty message, and overriding the String overload also
        // changes this path.
        return onRenderError(request, response, e != null ? e.getMessage() : "");
    }
}
