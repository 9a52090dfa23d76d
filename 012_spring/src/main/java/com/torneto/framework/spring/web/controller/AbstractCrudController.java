/*
 * Runs generic CRUD requests as fixed pipelines: each internal method calls an overridable before
 * hook that can reject or replace the input, then the service from getTargetService, then an after
 * hook that judges the outcome, then a render method that builds the response. Hooks return a
 * Result, and a failed Result stops the pipeline with onRenderFail and its message. Exceptions
 * thrown inside a pipeline are caught and rendered through onRenderFail as well. The login-user
 * helpers at the end read the current user through AuthUtils.
 */
package com.torneto.framework.spring.web.controller;

import com.torneto.framework.mybatis.QueryPage;
import com.torneto.framework.mybatis.common.AbstractService;
import com.torneto.framework.spring.auth.user.AuthUser;
import com.torneto.framework.spring.util.AuthUtils;
import com.torneto.framework.spring.web.vo.BaseQueryPageReqVo;
import com.torneto.lang.Result;
import com.torneto.lang.enums.HttpStatus;
import com.torneto.lang.result.AjaxResult;
import com.torneto.lang.result.ApiResult;
import com.torneto.lang.result.PageResult;
import com.torneto.lang.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.StringUtils;

/**
 * web层通用数据处理
 */
public abstract class AbstractCrudController<T> {

    /**
     * Every internal method calls this afresh for its data access; no instance is cached in this
     * class.
     */
    public abstract AbstractService<T> getTargetService();

    public abstract Object list(HttpServletRequest request, HttpServletResponse response, BaseQueryPageReqVo queryPage);

    public abstract Object info(HttpServletRequest request, HttpServletResponse response, Long id);

    public abstract Object save(HttpServletRequest request, HttpServletResponse response, T entity);

    public abstract Object update(HttpServletRequest request, HttpServletResponse response, T entity);

    public abstract Object delete(HttpServletRequest request, HttpServletResponse response);

    /**
     * 内部分页查询
     *
     * @param request
     * @param response
     * @param queryPage
     * @return
     */
    public Object internalList(HttpServletRequest request, HttpServletResponse response, QueryPage queryPage) {
        try {
            // The hook's returned data, not the original queryPage, is what reaches the service,
            // so an override can rewrite paging or filters.
            Result<QueryPage> retBefore = onBeforeList(request, response, queryPage);
            if (!retBefore.isSuccess()) return onRenderFail(request, response, retBefore.getMsg());
            PageResult<T> resultPage = getTargetService().getEntityByPage(retBefore.getData());
            // Only the success flag of this result is used; its data and message are dropped and
            // the full page is rendered instead.
            Result<Object> retAfter = onAfterList(request, response, retBefore.getData(), resultPage.getData());
            if (!retAfter.isSuccess()) return onRenderFail(request, response, retAfter.getMsg());
            return onRenderPage(request, response, resultPage);
        } catch (Exception e) {
            // Checked and unchecked exceptions alike become an error response carrying the
            // exception message.
            return onRenderFail(request, response, e);
        }
    }

    /**
     * 列表查询之前的操作
     *
     * @param request
     * @param response
     * @param queryPage
     * @return
     * @throws Exception
     */
    public Result<QueryPage> onBeforeList(HttpServletRequest request, HttpServletResponse response, QueryPage queryPage) throws Exception {
        return ApiResult.ok(queryPage);
    }

    /**
     * 查询结果之后
     *
     * @param request
     * @param response
     * @param queryPage
     * @param records
     * @return
     */
    public Result<Object> onAfterList(HttpServletRequest request, HttpServletResponse response, QueryPage queryPage, List<T> records) {
        // The default always succeeds; internalList ignores this data and message.
        return ApiResult.ok(records, "查询数据成功");
    }

    /**
     * 内部根据ID查询
     *
     * @param request
     * @param response
     * @param id
     * @return
     */
    public Object internalInfo(HttpServletRequest request, HttpServletResponse response, Long id) {
        try {
            Result<Long> retBefore = onBeforeInfo(request, response, id);
            if (!retBefore.isSuccess()) return onRenderFail(request, response, retBefore.getMsg());
            T entity = getTargetService().getEntityById(retBefore.getData());
            Result<Object> retAfter = onAfterInfo(request, response, retBefore.getData(), entity);
            if (!retAfter.isSuccess()) return onRenderFail(request, response, retAfter.getMsg());
            // Unlike the list pipeline, the response takes its message and data from the after
            // hook, so by default the entity is returned with "查询数据成功！".
            return onRenderSuccess(request, response, retAfter.getMsg(), retAfter.getData());
        } catch (Exception e) {
            return onRenderFail(request, response, e);
        }
    }

    /**
     * 根据ID查询数据之前的操作
     *
     * @param request
     * @param response
     * @param id
     * @return
     * @throws Exception
     */
    public Result<Long> onBeforeInfo(HttpServletRequest request, HttpServletResponse response, Long id) throws Exception {
        // A null id is rejected here before any service call.
        if (id == null) return ApiResult.fail("请选择要查询的数据！");
        return ApiResult.ok(id, "");
    }

    /**
     * 根据Id查询到数据之后
     *
     * @param request
     * @param response
     * @param id
     * @param entity
     * @return
     */
    public Result<Object> onAfterInfo(HttpServletRequest request, HttpServletResponse response, Long id, T entity) {
        // A missing row becomes a failure response rather than a success with null data.
        if (entity == null) return ApiResult.fail("未找查询到匹配的数据！");
        return ApiResult.ok(entity, "查询数据成功！");
    }

    /**
     * 内部保存法方法
     *
     * @param request
     * @param response
     * @param entity
     * @return
     */
    public Object internalSave(HttpServletRequest request, HttpServletResponse response, T entity) {
        try {
            Result<T> retBefore = onBeforeSave(request, response, entity);
            if (!retBefore.isSuccess()) return onRenderFail(request, response, retBefore.getMsg());
            // The service's count is judged by onAfterSave, where any value below 1, such as 0
            // rows written, turns into a failure.
            int count = getTargetService().saveEntity(retBefore.getData());
            Result<Object> retAfter = onAfterSave(request, response, retBefore.getData(), count);
            if (!retAfter.isSuccess()) return onRenderFail(request, response, retAfter.getMsg());
            return onRenderSuccess(request, response, retAfter.getMsg(), retAfter.getData());
        } catch (Exception e) {
            return onRenderFail(request, response, e);
        }
    }

    /**
     * 保存之前的操作
     *
     * @param request
     * @param response
     * @param entity
     * @return
     * @throws Exception
     */
    public Result<T> onBeforeSave(HttpServletRequest request, HttpServletResponse response, T entity) throws Exception {
        return ApiResult.ok(entity);
    }

    /**
     * 保存之后的操作
     *
     * @param request
     * @param response
     * @param entity
     * @param count
     * @return
     */
    public Result<Object> onAfterSave(HttpServletRequest request, HttpServletResponse response, T entity, int count) {
        // Succeeds with the entity as passed to the service, not a fresh read from storage.
        if (count < 1) return ApiResult.fail("保存数据失败！");
        return ApiResult.ok(entity, "保存数据成功！");
    }

    /**
     * 内部更新方法
     *
     * @param request
     * @param response
     * @param entity
     * @return
     */
    public Object internalUpdate(HttpServletRequest request, HttpServletResponse response, T entity) {
        try {
            Result<T> retBefore = onBeforeUpdate(request, response, entity);
            if (!retBefore.isSuccess()) return onRenderFail(request, response, retBefore.getMsg());
            // The same count rule as saving applies: onAfterUpdate fails on any count below 1.
            int count = getTargetService().updateEntity(retBefore.getData());
            Result<Object> retAfter = onAfterUpdate(request, response, retBefore.getData(), count);
            if (!retAfter.isSuccess()) return onRenderFail(request, response, retAfter.getMsg());
            return onRenderSuccess(request, response, retAfter.getMsg(), retAfter.getData());
        } catch (Exception e) {
            return onRenderFail(request, response, e);
        }
    }

    /**
     * 更新之前的操作
     *
     * @param request
     * @param response
     * @param entity
     * @return
     * @throws Exception
     */
    public Result<T> onBeforeUpdate(HttpServletRequest request, HttpServletResponse response, T entity) throws Exception {
        return ApiResult.ok(entity);
    }

    /**
     * 更新之后的操作
     *
     * @param request
     * @param response
     * @param entity
     * @param count
     * @return
     */
    public Result<Object> onAfterUpdate(HttpServletRequest request, HttpServletResponse response, T entity, int count) {
        if (count < 1) return ApiResult.fail("更新数据失败！");
        return ApiResult.ok(entity, "更新数据成功！");
    }

    /**
     * 内部删除方法
     *
     * @param request
     * @param response
     * @return
     */
    public Object internalDelete(HttpServletRequest request, HttpServletResponse response) {
        // Starts empty so that a request with no id reaches onBeforeDelete as an empty list, which
        // it rejects.
        List<Long> ids = new ArrayList<>();
        String id = request.getParameter("id");
        if (StringUtils.isEmpty(id)) {
            // "id" wins; "ids" is read only when "id" is null or empty.
            id = request.getParameter("ids");
        }
        try {
            if (!StringUtils.isEmpty(id)) {
                // Missing brackets are added so one value or a comma list parses as a JSON array:
                // "5" becomes "[5]", "1,2,3" becomes "[1,2,3]", and "[4,5]" is left unchanged.
                if (!id.startsWith("[")) id = "[" + id;
                if (!id.endsWith("]")) id = id + "]";
                // If parsing throws, the catch below renders it as a failure response.
                ids = JsonUtils.parseArray(id, Long.class);
            }
            Result<Collection<? extends Serializable>> retBefore = onBeforeDelete(request, response, ids);
            if (!retBefore.isSuccess()) return onRenderFail(request, response, retBefore.getMsg());
            // Deletes the collection the before hook returned, which may differ from the parsed
            // ids.
            int count = getTargetService().deleteByIds(retBefore.getData());
            Result<Object> retAfter = onAfterDelete(request, response, retBefore.getData(), count);
            if (!retAfter.isSuccess()) return onRenderFail(request, response, retAfter.getMsg());
            return onRenderSuccess(request, response, retAfter.getMsg(), retAfter.getData());
        } catch (Exception e) {
            return onRenderFail(request, response, e);
        }
    }

    public Result<Collection<? extends Serializable>> onBeforeDelete(HttpServletRequest request, HttpServletResponse response, Collection<? extends Serializable> ids) throws Exception {
        // Null and empty collections are both rejected, so the service is never asked to delete
        // nothing.
        if (ids == null || ids.isEmpty()) return ApiResult.fail("请选择要删除的数据！ ");
        return ApiResult.ok(ids);
    }

    public Result<Object> onAfterDelete(HttpServletRequest request, HttpServletResponse response, Collection<? extends Serializable> ids, int count) {
        if (count < 1) return ApiResult.fail(null,"删除数据失败！");
        // On success the data is the deleted-row count, not the ids or entities.
        return ApiResult.ok(count, "删除数据成功！");
    }

    /**
     * 响应成功结果
     *
     * @param response
     * @param msg
     * @param data
     * @return
     */
    public Object onRenderSuccess(HttpServletRequest request, HttpServletResponse response, String msg, Object data) {
        return AjaxResult.success(msg, data);
    }

    /**
     * 响应分页数据
     *
     * @param request
     * @param response
     * @param result
     * @return
     */
    public Object onRenderPage(HttpServletRequest request, HttpServletResponse response, PageResult<T> result) {
        // Set on every page without condition, replacing any code and message the service put on
        // the page.
        result.setCode(HttpStatus.OK.getValue());
        result.setMsg("");
        return result;
    }

    public AjaxResult onRenderFail(HttpServletRequest request, HttpServletResponse response, Exception e) {
        // A null exception yields an empty message; a non-null one passes on getMessage(), which
        // may itself be null.
        return onRenderFail(request, response, e != null ? e.getMessage() : "");
    }

    public AjaxResult onRenderFail(HttpServletRequest request, HttpServletResponse response, String msg) {
        return AjaxResult.error(msg);
    }

    /**
     * Both getters below go through this method, so overriding it changes the user they see.
     */
    protected AuthUser getLoginUser() {
        return AuthUtils.getLoginUser();
    }

    public Long getLoginUserId() {
        AuthUser user = getLoginUser();
        // The user id is held as a string and parsed here; a non-numeric id throws
        // NumberFormatException, and no logged-in user gives null.
        return user != null ? Long.parseLong(user.getUserId()) : null;
    }

    public String getLoginUsername() {
        AuthUser user = getLoginUser();
        return user != null ? user.getUsername() : null;
    }
}
