/*
 * Generic admin CRUD controller. Each endpoint (list, info, save, update, delete) first calls a
 * check hook that is empty by default, then returns the result of the matching internal handler
 * inherited from AbstractCrudController. The internal entity helpers send the data work to the
 * AbstractService returned by getTargetService, and listing first converts the web query object
 * into a mybatis QueryPage. A hook's return is ignored, so a subclass that wants to reject a
 * request must do so by throwing, which stops the request before the internal handler runs.
 */
package com.torneto.framework.admin.controller;

import com.torneto.framework.mybatis.QueryCondition;
import com.torneto.framework.mybatis.QueryPage;
import com.torneto.framework.mybatis.common.AbstractService;
import com.torneto.framework.spring.web.controller.AbstractCrudController;
import com.torneto.framework.spring.web.vo.BaseQueryConditionReqVo;
import com.torneto.framework.spring.web.vo.BaseQueryPageReqVo;
import com.torneto.lang.Page;
import com.torneto.lang.result.AjaxResult;
import com.torneto.lang.result.PageResult;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.Serializable;
import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 数据API公共处理
 */
public abstract class BaseAdminController<T> extends AbstractCrudController<T> {
	
	/**
	 * Supplies the service used by every internal helper. It is called on each use, so it must
	 * return a usable service whenever a request arrives.
	 */
	public abstract AbstractService<T> getTargetService();
		
	/**
	 * 数据列表
	 */
	@Override
	@ApiOperation(value = "数据列表", response = PageResult.class)
	@RequestMapping(value = "/list", method = {RequestMethod.GET, RequestMethod.POST})
	@ResponseBody
	public Object list(HttpServletRequest request, HttpServletResponse response, BaseQueryPageReqVo queryPage) {
		// The hook must run before the query, so a hook that throws prevents any data from being
		// read.
		checkListPermission(request, response, queryPage);
		return internalList(request, response, queryPage);
	}
	/**
	 * Default does nothing, so listing is open unless a subclass overrides this hook.
	 */
	protected void checkListPermission(HttpServletRequest request, HttpServletResponse response, BaseQueryPageReqVo queryPage) {
		
	}
	
	/**
	 * 根据编号获取详细信息
	 */
	@Override
	@ApiOperation(value = "数据信息", response = AjaxResult.class)
	@ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "数据id"),
    })
	@RequestMapping(value = "/info", method = {RequestMethod.GET, RequestMethod.POST})
	@ResponseBody
	public Object info(HttpServletRequest request, HttpServletResponse response, Long id) {
		// Spring binds id as null when the request has no id parameter, and neither this method
		// nor the default hook checks for that.
		checkInfoPermission(request, response, id);
		return internalInfo(request, response, id);
	}
	protected void checkInfoPermission(HttpServletRequest request, HttpServletResponse response, Long id) {
		
	}

	/**
	 * 新增保存
	 */
	@Override
	@ApiOperation(value = "数据新增", response = AjaxResult.class)
	@RequestMapping(value = "/save", method = {RequestMethod.GET, RequestMethod.POST, RequestMethod.PUT})
	@ResponseBody
	public Object save(HttpServletRequest request, HttpServletResponse response, T entity) {
		// Same pattern as list: the hook first, then the inherited save handler with the bound
		// entity.
		checkSavePermission(request, response, entity);
		return internalSave(request, response, entity);
	}
	protected void checkSavePermission(HttpServletRequest request, HttpServletResponse response, T entity) {
		
	}


	/**
	 * 修改保存
	 */
	@SuppressWarnings("unchecked")
	@Override
	@ApiOperation(value = "数据修改", response = AjaxResult.class)
	@RequestMapping(value = "/update", method = {RequestMethod.GET, RequestMethod.POST, RequestMethod.PUT})
	@ResponseBody
	public Object update(HttpServletRequest request, HttpServletResponse response, T entity) {
		checkUpdatePermission(request, response, entity);
		return internalUpdate(request, response, entity);
	}
	protected void checkUpdatePermission(HttpServletRequest request, HttpServletResponse response, T entity) {
		
	}

	/**
	 * 删除
	 */
	@Override
	@ApiOperation(value = "数据删除", response = AjaxResult.class)
	@ApiImplicitParams({
        // Delete takes no id argument, so any parsing of the comma-separated ids happens in the
        // inherited internalDelete, which receives the request.
        @ApiImplicitParam(name = "id", value = "数据id(多个逗号分隔)"),
	})
	@RequestMapping(value = "/delete", method = {RequestMethod.GET, RequestMethod.POST, RequestMethod.DELETE})
	@ResponseBody
	public Object delete(HttpServletRequest request, HttpServletResponse response) {
		checkDeletePermission(request, response);
		return internalDelete(request, response);
	}
	protected void checkDeletePermission(HttpServletRequest request, HttpServletResponse response) {
		
	}

    /**
     * Copies page number, page size, conditions, order-by clause and properties from the web
     * request object into a fresh QueryPage, so the service receives only the mybatis type.
     */
    protected Page<T> internalGetList(BaseQueryPageReqVo queryPage) {
    	QueryPage newQueryPage = new QueryPage();
    	newQueryPage.setPageNo(queryPage.getPageNo());
    	newQueryPage.setPageSize(queryPage.getPageSize());
    	// Each web condition becomes one QueryCondition built from its field, operator, value and
    	// second value. For example, two conditions in the request yield two entries appended in
    	// the same order. The request's condition list must not be null, or the loop throws.
    	for (BaseQueryConditionReqVo queryCondition : queryPage.getConditions()) {
    		QueryCondition newQueryCondition = new QueryCondition(queryCondition.getField(), queryCondition.getOperator(), queryCondition.getValue(), queryCondition.getSecondValue());
    		// Appends to the list returned by the new QueryPage's getter, so that list must
    		// already exist and accept additions.
    		newQueryPage.getConditions().add(newQueryCondition);
    	}
    	newQueryPage.setOrderByClause(queryPage.getOrderByClause());
    	newQueryPage.setProperties(queryPage.getProperties());
        // Paging and filtering are carried out by the service's getEntityByPage.
        return getTargetService().getEntityByPage(newQueryPage);
    }

    /**
     * Looks up a single entity by an id of any serializable type through the service.
     */
    protected <V extends Serializable> T internalGetEntity(V id) {
        return getTargetService().getEntityById(id);
    }

    /**
     * Save and update return the service's int result unchanged, and its meaning is up to the
     * service.
     */
    protected int internalSaveEntity(T entity) {
        return getTargetService().saveEntity(entity);
    }

    protected int internalUpdateEntity(T entity) {
        return getTargetService().updateEntity(entity);
    }

    @SuppressWarnings("unchecked")
	protected <V extends Serializable> int internalDeleteEntity(Collection<V> ids) {
        // The ids collection is passed to deleteByIds as it stands, so an empty collection reaches
        // the service unfiltered.
        return getTargetService().deleteByIds(ids);
    }
}
