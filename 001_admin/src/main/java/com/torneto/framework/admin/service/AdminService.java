package com.torneto.framework.admin.service;

import com.torneto.framework.admin.domain.AdminErrorLog;
import com.torneto.framework.admin.domain.AdminMenuInfo;
import com.torneto.framework.admin.domain.AdminOperLog;
import com.torneto.framework.admin.domain.AdminRoleInfo;
import com.torneto.framework.admin.domain.AdminUserInfo;
import com.torneto.framework.admin.domain.AdminUserToken;
import com.torneto.lang.Result;

import java.util.List;
import java.util.Set;

/**
 * 后台管理服务接口
 * 
 * 
 *
 */
public interface AdminService {

	//=================== 用户信息 =========================//
	
	/**
	 * 根据用户主键查询用户
	 * @param userId  用户ID
	 * @param columns 需要查询的字段
	 * @return
	 */
	AdminUserInfo getUserByUserId( Long userId, String...columns );
	
	/**
	 * 根据用户名查询用户
	 * @param username
	 * @return
	 */
	AdminUserInfo getUserByUsername( String username, String...columns );
	
	/**
	 * 根据用户名密码查询用户
	 * @param username
	 * @param password
	 * @return
	 */
	AdminUserInfo getUserByUsernameAndPassword( String username, String password, String ...columns );
	
	
	/**
	 * 获取指定用户拥有的 角色Code 集合
	 * @param userId User.id
	 * @return
	 */
	Set<String> getRoleCodesByUserId( Long userId );
	
	/**
	 * 获取指定用户拥有的 权限Code 集合
	 * @param userId User.id
	 * @return
	 */
	Set<String> getPermissionCodesByUserId(Long userId);
	
	//=================== 用户角色信息 =========================//
	
	/**
	 * 获取指定用户拥有的 角色 集合
	 * @param userId User.id
	 * @return
	 */
	List<AdminRoleInfo> getRoleListByUserId( Long userId, String...columns );
	
	/**
	 * 获取指定用户拥有的 菜单集合
	 * @param userId
	 * @param type
	 * @param columns
	 * @return
	 */
	List<AdminMenuInfo> getMenuListByUserId( Long userId, Integer type, String...columns );
	
	/**
	 * 根据Token值查询用户Token
	 * @return
	 */
	Result<AdminUserToken> getUserTokenByTokenValue( String tokenValue );
	
	//=================== 用户Token信息 =========================//
	
	/**
	 * 创建AdminUserToken
	 * @return
	 */
	AdminUserToken createAdminUserToken();
	
	/**
	 * 验证用户 Token 参数是否有效，并自动补充缺省的参数
	 * <br/> 注意：
	 * <br/>  返回对象中的tokenSecret是保密字段，可以考虑入库前加密存储。
	 * @param userToken
	 * @return
	 */
	Result<AdminUserToken> validateAdminUserToken( AdminUserToken userToken );
	
	/**
	 * 保存用户的Token
	 * @param userToken
	 */
	Result<AdminUserToken> saveUserToken( AdminUserToken userToken );
	
	//=================== 异常错误信息 =========================//

	/**
	 * 创建AdminErrorLog
	 * @return
	 */
	AdminErrorLog createAdminErrorLog();
	
	/**
	 * 保存异常信息
	 * @param errorLog
	 */
	Result<AdminErrorLog> saveErrorLog( AdminErrorLog errorLog );
	
	//=================== 操作日志信息 =========================//
	
	/**
	 * 创建AdminOperLog
	 * @return
	 */
	AdminOperLog createAdminOperLog();
	
	/**
	 * 保存操作日志
	 * @param operLog
	 */
	Result<AdminOperLog> saveOperLog( AdminOperLog operLog );
}
