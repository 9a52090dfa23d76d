/*
 * Extends the do-nothing SimpleAspectLogic so that each logged call also records an operation
 * entry through AdminService. The entry holds the Log annotation's title plus the current
 * request's method, its parameters as JSON and its user agent. Data-scope handling passes straight
 * to the parent. This class has no component annotation and is created by AdminAutoConfiguration.
 */
package com.torneto.framework.admin.aspectj.logic;

import com.torneto.framework.admin.aspectj.annotation.DataScope;
import com.torneto.framework.admin.aspectj.annotation.Log;
import com.torneto.framework.admin.domain.AdminOperLog;
import com.torneto.framework.admin.service.AdminService;
import com.torneto.framework.spring.aspectj.AbstractAspect;
import com.torneto.framework.spring.util.SpringUtils;
import com.torneto.lang.util.JsonUtils;
import com.torneto.lang.util.LogUtils;
import com.torneto.lang.util.ServletUtils;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.springframework.beans.factory.annotation.Autowired;

public class AdminAspectLogic extends SimpleAspectLogic {
	/**
	 * The injection is optional, so without an AdminService bean this field stays null and
	 * handleLog does nothing.
	 */
	@Autowired(required = false)
	private AdminService adminService;
	
	@PostConstruct
	public void init() {
		LogUtils.info(AdminAspectLogic.class, "AdminAspectLogic Load Successful!");
	}
	
    @Override
	public void handleLog(AbstractAspect logAspect, JoinPoint joinPoint, Log log, Exception e, Object jsonResult) {
    	// The return comes before the super call, so the parent's log handling is also skipped
    	// when there is no service.
    	if (adminService == null) {
    		return;
    	}
    	HttpServletRequest request = SpringUtils.getRequest();
    	AdminOperLog operLog = adminService.createAdminOperLog();
        operLog.setOperation(log.title());
        operLog.setRequestMethod(ServletUtils.getRequestMethod(request));
        // The request parameter map is stored as a JSON string.
        operLog.setRequestParams(JsonUtils.toJsonString(ServletUtils.getRequestParameterMap(request)));
    	operLog.setUserAgent(ServletUtils.getRequestUserAgent(request));
    	adminService.saveOperLog(operLog);
    	
    	// Parent handling runs only after the entry has been saved.
    	super.handleLog(logAspect, joinPoint, log, e, jsonResult);
	}

    @Override
    public void handleDataScope(AbstractAspect aspect, JoinPoint joinPoint, DataScope controllerDataScope) {
    	// Delegates unchanged to the parent, which does nothing.
    	super.handleDataScope(aspect, joinPoint, controllerDataScope);
    }
}
