/*
 * Describes one recorded request failure, holding the request URI, method, parameters, user agent,
 * remote address and error text under a Long id, all with get/set pairs.
 */
package com.torneto.framework.admin.domain;

/**
 * 异常日志
 * 
 *
 */
public interface AdminErrorLog {

	Long getId();
	void setId( Long id );
	
	String getRequestUri();
	void setRequestUri( String requestUri );
	
	String getRequestMethod();
	void setRequestMethod( String requestMethod );
	
	String getRequestParams();
	void setRequestParams( String requestParams );
	
	String getUserAgent();
	void setUserAgent( String userAgent );
	
	String getRemoteAddr();
	void setRemoteAddr( String remoteAddr );
	
	String getErrorInfo();
	void setErrorInfo(String errorInfo);
	
	
}
