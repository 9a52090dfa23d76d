/*
 * Read-only menu node; parentId links nodes into the tree MenuVo builds.
 */
package com.torneto.framework.admin.domain;

/**
 * 菜单信息
 * 
 * 
 *
 */
public interface AdminMenuInfo {

	Long getId();
	String getName();
	Long getParentId();
	
	Integer getType();
	String getUrl();
	String getIcon();
	
	//权限编码
	String getPermissions();
	Integer getSort();

}
