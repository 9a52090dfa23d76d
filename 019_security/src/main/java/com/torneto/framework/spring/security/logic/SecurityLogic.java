/*
 * Contract for pluggable security setup. An implementation supplies the UserDetailsService and
 * applies its own settings to the web, HTTP and authentication-manager builders, and each
 * configure method reports a boolean result to its caller.
 */
package com.torneto.framework.spring.security.logic;

import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.core.userdetails.UserDetailsService;

public interface SecurityLogic
{

    public UserDetailsService getUserDetailsService();

    public boolean configureWebSecurity(WebSecurity webSecurity);

    public boolean configureHttpSecurity(HttpSecurity httpSecurity);

    public boolean configureAuthenticationManagerBuilder(AuthenticationManagerBuilder authenticationManagerBuilder);
}
