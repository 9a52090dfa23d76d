/*
 * Read-only admin user view, including its org and dept ids.
 */
package com.torneto.framework.admin.domain;

/**
 * 后台用户信息
 * 
 *
 */
public interface AdminUserInfo {

	Long getId();
	String getUsername();
	String getRealname();
	String getUserType();
	
	Long getOrgId();
	Long getDeptId();
	
}
