/*
 * Read-only role view; getRoleCodesByUserId collects its role code.
 */
package com.torneto.framework.admin.domain;

/**
 * 角色信息
 * 
 * 
 *
 */
public interface AdminRoleInfo {

	Long getId();
	String getRoleCode();
	String getRoleName();
}
