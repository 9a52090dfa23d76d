/*
 * Mutable token record tied to a user id. AbstractAdminServiceImpl.validateAdminUserToken fills in
 * its empty app, name, expiry and value from the auth config before it is returned.
 */
package com.torneto.framework.admin.domain;

import java.util.Date;

/**
 * 后台用户Token信息
 * 
 *
 */
public interface AdminUserToken {

	Long getId();
	void setId(Long id);
	
	Long getUserId();
	void setUserId( Long userId );
	
	String getUsername();
	void setUsername( String username );
	
	String getTokenApp();
	void setTokenApp( String tokenApp );
	
	String getTokenType();
	void setTokenType( String tokenType );
	
	String getTokenDevice();
	void setTokenDevice( String tokenDevice );
	
	String getTokenName();
	void setTokenName( String tokenName );
	
	String getTokenValue();
	void setTokenValue( String tokenValue );
	
	String getTokenSecret();
	void setTokenSecret( String tokenSecret );

	String getTokenSubject();
	void setTokenSubject( String tokenSubject );

	/**
	 * Absolute expiry time; when the token value is generated, it is also signed into the token as
	 * the expiry.
	 */
	Date getTokenExpire();
	void setTokenExpire( Date tokenExpire );

}
