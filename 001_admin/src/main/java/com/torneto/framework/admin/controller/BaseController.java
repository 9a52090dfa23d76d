/*
 * Runs generic list, detail, save, update and delete requests for entities of type T through one
 * pipeline: a before hook that may adjust or reject the input, a call on the service from
 * getTargetService, and an after hook that judges the service result and builds the reply. A
 * failed hook result or any thrown exception ends the request through onRenderError. Otherwise the
 * reply goes out through onRenderPage for lists and onRenderSuccess for the rest. Subclasses
 * supply the service and may override any hook to add checks or reshape data.
 */
package com.torneto.framework.admin.controller;

import com.torneto.framework.mybatis.QueryPage;
import com.torneto.framework.mybatis.common.AbstractService;
import com.torneto.framework.spring.web.controller.AbstractController;
import com.torneto.lang.Result;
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

public abstract class BaseController<T> extends AbstractController {

  /**
   * Each internal method calls this once per request, so it must return a usable service for T.
   */
  public abstract AbstractService<T> getTargetService();

  /**
   * 分页查询
   */
  public Object internalList(HttpServletRequest request, HttpServletResponse response, QueryPage queryPage) {
    try {
      Result<QueryPage> retBefore = onBeforeList(request, response, queryPage);
      if (!retBefore.isSuccess()) {
        return onRenderError(request, response, retBefore.getMsg());
      }

      // The query passed on is the one returned by onBeforeList, so an override can replace or
      // adjust paging and filters before the lookup.
      PageResult<T> resultPage = getTargetService().getEntityByPage(retBefore.getData());

      // Only the success flag and, on failure, the message of this result are used; the whole
      // PageResult is rendered below regardless of the data it carries.
      Result<Object> retAfter = onAfterList(request, response, retBefore.getData(), resultPage.getData());
      if (!retAfter.isSuccess()) {
        return onRenderError(request, response, retAfter.getMsg());
      }

      // The page is rendered with an empty message.
      return onRenderPage(request, response, "", resultPage);
    }
    catch (Exception e) {
      return onRenderError(request, response, e);
    }
  }

  public Result<QueryPage> onBeforeList(HttpServletRequest request, HttpServletResponse response, QueryPage queryPage)
      throws Exception {

    return ApiResult.ok(queryPage);
  }

  public Result<Object> onAfterList(HttpServletRequest request, HttpServletResponse response, QueryPage queryPage,
      List<T> records) {

    return ApiResult.ok(records, "查询数据成功");
  }

  /**
   * 详细信息
   */
  public Object internalInfo(HttpServletRequest request, HttpServletResponse response, Long id) {
    try {
      Result<Long> retBefore = onBeforeInfo(request, response, id);
      if (!retBefore.isSuccess()) {
        return onRenderError(request, response, retBefore.getMsg());
      }

      // The lookup uses the id returned by onBeforeInfo, which by default is the request id
      // unchanged.
      T entity = getTargetService().getEntityById(retBefore.getData());

      Result<Object> retAfter = onAfterInfo(request, response, retBefore.getData(), entity);
      if (!retAfter.isSuccess()) {
        return onRenderError(request, response, retAfter.getMsg());
      }

      // Message and data come from onAfterInfo, so by default the found entity is sent with its
      // success message.
      return onRenderSuccess(request, response, retAfter.getMsg(), retAfter.getData());
    }
    catch (Exception e) {
      return onRenderError(request, response, e);
    }
  }

  public Result<Long> onBeforeInfo(HttpServletRequest request, HttpServletResponse response, Long id) throws Exception {
    // A missing id is rejected here, before the service is called.
    if (id == null) {
      return ApiResult.fail("请选择要查询的数据！");
    }

    return ApiResult.ok(id, "");
  }

  public Result<Object> onAfterInfo(HttpServletRequest request, HttpServletResponse response, Long id, T entity) {

    // A null entity from the service is reported as an error rather than sent as empty data.
    if (entity == null) {
      return ApiResult.fail("未找查询到匹配的数据！");
    }

    return ApiResult.ok(entity, "查询数据成功！");
  }

  /**
   * 内置保存方法
   */
  public Object internalSave(HttpServletRequest request, HttpServletResponse response, T entity) {
    try {
      Result<T> retBefore = onBeforeSave(request, response, entity);
      if (!retBefore.isSuccess()) {
        return onRenderError(request, response, retBefore.getMsg());
      }

      // The returned count is judged by onAfterSave, where any value below 1 counts as a failed
      // save.
      int count = getTargetService().saveEntity(retBefore.getData());

      Result<Object> retAfter = onAfterSave(request, response, retBefore.getData(), count);
      if (!retAfter.isSuccess()) {
        return onRenderError(request, response, retAfter.getMsg());
      }

      return onRenderSuccess(request, response, retAfter.getMsg(), retAfter.getData());
    }
    catch (Exception e) {
      return onRenderError(request, response, e);
    }
  }

  public Result<T> onBeforeSave(HttpServletRequest request, HttpServletResponse response, T entity) throws Exception {
    return ApiResult.ok(entity);
  }

  public Result<Object> onAfterSave(HttpServletRequest request, HttpServletResponse response, T entity, int count) {
    // A count of 0 becomes an error reply even though the service threw nothing.
    if (count < 1) {
      return ApiResult.fail("保存数据失败！");
    }

    return ApiResult.ok(entity, "保存数据成功！");
  }

  /**
   * 内置更新方法
   */
  public Object internalUpdate(HttpServletRequest request, HttpServletResponse response, T entity) {
    try {
      Result<T> retBefore = onBeforeUpdate(request, response, entity);
      if (!retBefore.isSuccess()) {
        return onRenderError(request, response, retBefore.getMsg());
      }

      // The entity sent to the service is the one returned by onBeforeUpdate, not necessarily the
      // request body.
      int count = getTargetService().updateEntity(retBefore.getData());

      Result<Object> retAfter = onAfterUpdate(request, response, retBefore.getData(), count);
      if (!retAfter.isSuccess()) {
        return onRenderError(request, response, retAfter.getMsg());
      }

      return onRenderSuccess(request, response, retAfter.getMsg(), retAfter.getData());
    }
    catch (Exception e) {
      return onRenderError(request, response, e);
    }
  }

  public Result<T> onBeforeUpdate(HttpServletRequest request, HttpServletResponse response, T entity) throws Exception {
    return ApiResult.ok(entity);
  }

  public Result<Object> onAfterUpdate(HttpServletRequest request, HttpServletResponse response, T entity, int count) {
    if (count < 1) {
      return ApiResult.fail("更新数据失败！");
    }

    return ApiResult.ok(entity, "更新数据成功！");
  }

  /**
   * 删除数据
   */
  public Object internalDelete(HttpServletRequest request, HttpServletResponse response) {

    List<Long> ids = new ArrayList<>();
    // The "id" parameter wins; "ids" is read only when "id" is absent or empty.
    String id = request.getParameter("id");
    if (StringUtils.isEmpty(id)) {
      id = request.getParameter("ids");
    }

    try {
      if (!StringUtils.isEmpty(id)) {
        // wrap a single id or a comma separated list into a JSON array
        if (!id.startsWith("[")) {
          id = "[" + id;
        }
        if (!id.endsWith("]")) {
          id = id + "]";
        }
        // Brackets are added only where missing, so "3" becomes "[3]", "1,2" becomes "[1,2]" and
        // "[4,5]" is parsed unchanged; text that does not parse throws and is rendered by the
        // catch below.
        ids = JsonUtils.parseArray(id, Long.class);
      }

      // With neither parameter given, ids stays an empty list and the default hook rejects it.
      Result<Collection<? extends Serializable>> retBefore = onBeforeDelete(request, response, ids);
      if (!retBefore.isSuccess()) {
        return onRenderError(request, response, retBefore.getMsg());
      }

      int count = getTargetService().deleteByIds(retBefore.getData());

      Result<Object> retAfter = onAfterDelete(request, response, retBefore.getData(), count);
      if (!retAfter.isSuccess()) {
        return onRenderError(request, response, retAfter.getMsg());
      }

      return onRenderSuccess(request, response, retAfter.getMsg(), retAfter.getData());
    }
    catch (Exception e) {
      return onRenderError(request, response, e);
    }
  }

  public Result<Collection<? extends Serializable>> onBeforeDelete(HttpServletRequest request,
      HttpServletResponse response, Collection<? extends Serializable> ids) throws Exception {

    // Null and empty collections both fail here, so deleteByIds is never called without ids by
    // default.
    if (ids != null && !ids.isEmpty()) {
      return ApiResult.ok(ids);
    }

    return ApiResult.fail("请选择要删除的数据！ ");
  }

  public Result<Object> onAfterDelete(HttpServletRequest request, HttpServletResponse response,
      Collection<? extends Serializable> ids, int count) {

    if (count < 1) {
      // The failure carries null data along with the message.
      return ApiResult.fail(null, "删除数据失败！");
    }

    // The reply data is the number of deleted rows, not the ids.
    return ApiResult.ok(count, "删除数据成功！");
  }
}
