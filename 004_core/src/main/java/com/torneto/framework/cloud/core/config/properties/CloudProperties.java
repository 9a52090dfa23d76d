/*
 * Binds settings under the cloud-settings prefix to length limits for user names and passwords,
 * with defaults of 2 to 20 and 5 to 20. Spring creates it as a component, and the static
 * getInstance lets code outside the container reach that bean through a Singleton wrapper. Because
 * ignoreInvalidFields is true, a value that cannot bind to an Integer is skipped and the default
 * is kept, so startup does not fail.
 */
package com.torneto.framework.cloud.core.config.properties;

import com.torneto.framework.core.lang.Singleton;
import com.torneto.framework.core.utils.SpringUtils;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * spring properties
 *
 */
@Component
@ConfigurationProperties(prefix = "cloud-settings", ignoreInvalidFields = true)
@Order(0)
public class CloudProperties {

	/**
	 * Wraps access to the Spring bean; getInstance hands it a supplier that looks the bean up.
	 */
	private static final Singleton<CloudProperties> WRAPPER = new Singleton<>(CloudProperties.class);

	public static CloudProperties getInstance() {
		// The supplier asks SpringUtils for the single CloudProperties bean, so this works only
		// once Spring has created that bean.
		return WRAPPER.getInstance(() -> SpringUtils.getBeansOfTypeSingle(CloudProperties.class));
	}

	/**
	 * UserName 最小值
	 */
	private Integer userNameMinLength = 2;

	public Integer getUserNameMinLength() {
		return userNameMinLength;
	}

	public void setUserNameMinLength(Integer userNameMinLength) {
		this.userNameMinLength = userNameMinLength;
	}

	/**
	 * UserName 最大值
	 */
	private Integer userNameMaxLength = 20;

	public Integer getUserNameMaxLength() {
		return userNameMaxLength;
	}

	public void setUserNameMaxLength(Integer userNameMaxLength) {
		this.userNameMaxLength = userNameMaxLength;
	}

	/**
	 * Defaults are a minimum of 5 and a maximum of 20; keys such as
	 * cloud-settings.password-min-length override them through relaxed binding.
	 */
	private Integer passwordMinLength = 5;

	public Integer getPasswordMinLength() {
		return passwordMinLength;
	}

	public void setPasswordMinLength(Integer passwordMinLength) {
		this.passwordMinLength = passwordMinLength;
	}

	private Integer passwordMaxLength = 20;

	public Integer getPasswordMaxLength() {
		return passwordMaxLength;
	}

	public void setPasswordMaxLength(Integer passwordMaxLength) {
		this.passwordMaxLength = passwordMaxLength;
	}

}
