/*
 * Abstract base for login-related controllers, where each subclass must supply its AdminService.
 */
package com.torneto.framework.admin.controller;

import com.torneto.framework.admin.service.AdminService;
import com.torneto.framework.spring.web.controller.AbstractController;

/**
 * 登录验证
 */
public abstract class BaseAuthController extends AbstractController {
	
	public abstract AdminService getAdminService();
	
}
