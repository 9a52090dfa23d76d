/*
 * Short names for the auth, system and file services, kept as shared string constants.
 */
package com.torneto.framework.cloud.core.constant;

public class ServiceNameConstants {

	/**
	 * 认证授权中心
	 */
	public static final String AUTH_SERVICE = "auth";

	/**
	 * 系统模块
	 */
	public static final String SYSTEM_SERVICE = "system";

	/**
	 * 文件服务
	 */
	public static final String FILE_SERVICE = "file";
}
