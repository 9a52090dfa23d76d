/*
 * Static front door to the active SecurityLogic. The instance comes from a Singleton wrapper whose
 * supplier resolves a SecurityLogic bean from the Spring context, or creates a new
 * SimpleSecurityLogic when none is defined. Each static method just delegates to that object.
 */
package com.torneto.framework.spring.security.util;

import com.torneto.framework.core.lang.Singleton;
import com.torneto.framework.core.utils.SpringUtils;
import com.torneto.framework.spring.security.logic.SecurityLogic;
import com.torneto.framework.spring.security.logic.SimpleSecurityLogic;

import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.core.userdetails.UserDetailsService;

public class SecurityLogicUtils
{
	private static final Singleton<SecurityLogic> SINGLETON = new Singleton<>(SecurityLogic.class);

	public static SecurityLogic getSecurityLogic()
	{
		return SINGLETON.getInstance(() -> {
			SecurityLogic instance = SpringUtils.getBeansOfTypeSingle(SecurityLogic.class);
			// Without a custom SecurityLogic bean, the default implementation is created directly
			// with new, so it is not a Spring-managed bean and receives no injection.
			if (instance == null)
				instance = new SimpleSecurityLogic();
			return instance;
		});
	}

	public static UserDetailsService getUserDetailsService()
	{
		return getSecurityLogic().getUserDetailsService();
	}

	public static boolean configureWebSecurity(WebSecurity webSecurity)
	{
		return getSecurityLogic().configureWebSecurity(webSecurity);
	}

	public static boolean configureHttpSecurity(HttpSecurity httpSecurity)
	{
		return getSecurityLogic().configureHttpSecurity(httpSecurity);
	}

	public static boolean configureAuthenticationManagerBuilder(AuthenticationManagerBuilder authenticationManagerBuilder)
	{
		return getSecurityLogic().configureAuthenticationManagerBuilder(authenticationManagerBuilder);
	}
}
