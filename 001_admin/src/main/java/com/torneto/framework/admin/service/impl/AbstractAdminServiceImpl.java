/*
 * Implements the AdminService methods that can be built from other AdminService methods and leaves
 * lookups and persistence to subclasses. Role and permission code sets are gathered from
 * getRoleListByUserId and getMenuListByUserId, each requesting only the column it reads.
 * validateAdminUserToken requires a token with a user id. It fills in the missing app, name,
 * expiry and value from AuthUtils' config and returns the same object wrapped in a Result.
 */
package com.torneto.framework.admin.service.impl;

import com.torneto.framework.admin.domain.AdminMenuInfo;
import com.torneto.framework.admin.domain.AdminRoleInfo;
import com.torneto.framework.admin.domain.AdminUserToken;
import com.torneto.framework.admin.service.AdminService;
import com.torneto.framework.spring.auth.config.AuthConfig;
import com.torneto.framework.spring.util.AuthUtils;
import com.torneto.framework.spring.util.JwtUtils;
import com.torneto.lang.Result;
import com.torneto.lang.result.ApiResult;
import com.torneto.lang.util.DateUtils;
import com.torneto.lang.util.StringUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * AdminService.Impl 抽象实现
 * 
 *
 */
public abstract class AbstractAdminServiceImpl implements AdminService {

	@Override
	public Set<String> getRoleCodesByUserId(Long userId) {
		Set<String> codes = new HashSet<String>();
		// Only role_code is requested; a null or empty list yields an empty set.
		List<AdminRoleInfo> roleList = getRoleListByUserId( userId, "role_code" );
		if ( roleList != null && !roleList.isEmpty() ) {
			for( AdminRoleInfo roleInfo : roleList ) {
				codes.add( roleInfo.getRoleCode() );
			}
		}
		return codes;
	}

	@Override
	public Set<String> getPermissionCodesByUserId(Long userId) {
		Set<String> codes = new HashSet<String>();
		// Type is passed as null and only the permissions column is requested.
		List<AdminMenuInfo> menuList = getMenuListByUserId( userId, null, "permissions" );
		if ( menuList != null && !menuList.isEmpty() ) {
			for( AdminMenuInfo menuInfo : menuList ) {
				// Empty permission strings are skipped, and duplicates collapse in the set; for
				// example, two menus with "user:add" give one entry.
				if ( StringUtils.isEmpty( menuInfo.getPermissions() ) ) {
					continue;
				}
				codes.add( menuInfo.getPermissions() );
			}
		}
		return codes;
	}
	
	@Override
	public Result<AdminUserToken> validateAdminUserToken( AdminUserToken userToken ) {
		
		if ( userToken == null ) {
			return ApiResult.fail( "无效的用户令牌信息！" );
		}
		
		if ( userToken.getUserId() == null ) {
			return ApiResult.fail( "无效的用户信息！" );
		}
		
		Date now = DateUtils.getDate();
		AuthConfig authConfig = AuthUtils.getConfig();
		
		if ( StringUtils.isEmpty( userToken.getTokenApp() ) ) {
			userToken.setTokenApp( authConfig.getTokenApp() );
		}
		
		if ( StringUtils.isEmpty( userToken.getTokenName() ) ) {
			userToken.setTokenName( authConfig.getTokenName() );
		}
		
		// The default expiry is now plus tokenTimeout seconds, so a timeout of 3600 ends one hour
		// after now. It must be set before signing, because signing reads it.
		if ( userToken.getTokenExpire() == null ) {
			userToken.setTokenExpire( DateUtils.addSeconds( now, authConfig.getTokenTimeout() ) );
		}
		
		// An existing token value is kept as it is; only an empty one is generated here.
		if ( StringUtils.isEmpty( userToken.getTokenValue() ) ) {
			
			// A UUID with its dashes removed gives a 32-character hex id for the token.
			String jwtId = UUID.randomUUID().toString().replace("-", "");
			String issuer = authConfig.getTokenApp();

			// The issued and expiry times are passed as epoch milliseconds taken from now and from
			// the token's expiry.
			Result<String> retSign = JwtUtils.signWithHS512( 
					authConfig.getTokenSecret(), 
					jwtId, 
					userToken.getTokenSubject(),
					issuer,
					now.getTime(), 
					userToken.getTokenExpire().getTime() 
					);
			
			// On a signing failure the message is returned, but the app, name and expiry defaults
			// set above remain on the caller's object.
			if ( !retSign.isSuccess() ) {
				return ApiResult.fail( retSign.getMsg() );
			}
			
			userToken.setTokenValue( retSign.getData() );
		}
		
		return ApiResult.ok( userToken );
	}
}
