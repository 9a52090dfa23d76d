/*
 * Abstract admin controller base whose subclasses must supply the admin service.
 */
package com.torneto.framework.admin.controller;

import com.torneto.framework.admin.service.AdminService;

public abstract class AdminAuthController {

    public abstract AdminService getAdminService();


}
