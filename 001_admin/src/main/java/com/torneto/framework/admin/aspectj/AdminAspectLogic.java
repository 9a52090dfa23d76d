/*
 * Records an admin operation log entry for each logged call when an admin service bean exists,
 * then hands the call on to the inherited log handling. The service is injected optionally; when
 * it is absent, handleLog returns at once and neither the admin record nor the parent handling
 * runs. Data-scope handling adds nothing and defers entirely to the parent.
 */
package com.torneto.framework.admin.aspectj;

import com.torneto.framework.admin.domain.AdminOperLog;
import com.torneto.framework.admin.service.AdminService;
import com.torneto.framework.spring.aspectj.AbstractAspect;
import com.torneto.framework.spring.aspectj.annotation.DataScope;
import com.torneto.framework.spring.aspectj.annotation.Log;
import com.torneto.framework.spring.aspectj.logic.SimpleAspectLogic;
import com.torneto.framework.spring.condition.ConditionalOnMissBean;
import com.torneto.framework.spring.util.SpringUtils;
import com.torneto.lang.util.JsonUtils;
import com.torneto.lang.util.LogUtils;
import com.torneto.lang.util.ServletUtils;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.JoinPoint;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Not a component: the bean of this name is AdminAutoConfiguration's logic.AdminAspectLogic; the
 * conditional annotation takes this class as its argument.
 */
@ConditionalOnMissBean(AdminAspectLogic.class)
public class AdminAspectLogic extends SimpleAspectLogic {

    /**
     * Optional injection: stays null when no AdminService bean exists, which is the case the first
     * check in handleLog guards against.
     */
    @Autowired(required = false)
    private AdminService adminService;

    @PostConstruct
    public void init() {
        LogUtils.info(AdminAspectLogic.class, "AdminAspectLogic Load Successful!");
    }

    @Override
    public void handleLog(AbstractAspect logAspect, final JoinPoint joinPoint, Log log, final Exception e, Object jsonResult) {
        if (adminService == null) return;
        HttpServletRequest request = SpringUtils.getRequest();
        // The entry is created by the service rather than constructed here, so the service chooses
        // its concrete type.
        AdminOperLog operLog = adminService.createAdminOperLog();
        operLog.setOperation(log.title());
        operLog.setRequestMethod(ServletUtils.getRequestMethod(request));
        // Request parameters are kept as one JSON string built from the servlet parameter map.
        operLog.setRequestParams(JsonUtils.toJsonString(ServletUtils.getRequestParameterMap(request)));
        operLog.setUserAgent(ServletUtils.getRequestUserAgent(request));
        adminService.saveOperLog(operLog);
        // Runs only after the admin record is saved; if saveOperLog throws, this parent handling
        // is never reached.
        super.handleLog(logAspect, joinPoint, log, e, jsonResult);
    }

    @Override
    public void handleDataScope(AbstractAspect aspect, JoinPoint joinPoint, DataScope controllerDataScope) {
        super.handleDataScope(aspect, joinPoint, controllerDataScope);
    }
}
