/*
 * Describes one logged operation, holding its name, request URI, method, parameters, request time,
 * user agent and remote address. Every field has a setter, so a new record can be filled in and
 * then saved.
 */
package com.torneto.framework.admin.domain;

/**
 * 操作日志
 * 
 *
 */
public interface AdminOperLog  {

	Long getId();
	
	String getOperation();
	void setOperation(String operation);

	void setId( Long id );
	
	String getRequestUri();
	void setRequestUri( String requestUri );
	
	String getRequestMethod();
	void setRequestMethod( String requestMethod );
	
	String getRequestParams();
	void setRequestParams( String requestParams );
	
	Long getRequestTime();
	void setRequestTime( Long requestTime );
	
	String getUserAgent();
	void setUserAgent( String userAgent );
	
	String getRemoteAddr();
	void setRemoteAddr( String remoteAddr );
	
	
}
