/*
 * Default SecurityLogic. It resolves the UserDetailsService and PasswordEncoder from the Spring
 * context through Singleton wrappers and registers both with the authentication manager builder.
 * On the HTTP builder it opens the URL patterns listed by AnonymousConfig to unauthenticated
 * access. Web security is left untouched. Each configure method returns true, and errors while
 * configuring are logged rather than thrown, so startup goes on with whatever was applied before
 * the error.
 */
package com.torneto.framework.spring.security.logic;

import com.torneto.framework.core.lang.Singleton;
import com.torneto.framework.core.utils.SpringUtils;
import com.torneto.framework.spring.security.config.AnonymousConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.config.annotation.web.configurers.ExpressionUrlAuthorizationConfigurer;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

public class SimpleSecurityLogic implements SecurityLogic
{
    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleSecurityLogic.class);

    protected Singleton<UserDetailsService> userDetailsServiceWrapper = new Singleton<>(UserDetailsService.class);

    @Override
    public UserDetailsService getUserDetailsService()
    {
        // The supplier only looks up a single UserDetailsService bean. Unlike the password
        // encoder, there is no fallback when the lookup finds none.
        return userDetailsServiceWrapper.getInstance(() -> SpringUtils.getBeansOfTypeSingle(UserDetailsService.class));
    }

    protected Singleton<PasswordEncoder> passwordEncoderWrapper = new Singleton<>(PasswordEncoder.class);

    public PasswordEncoder getPasswordEncoder()
    {
        return passwordEncoderWrapper.getInstance(() -> {
            PasswordEncoder instance = SpringUtils.getBeansOfTypeSingle(PasswordEncoder.class);
            // Falls back to a BCrypt encoder when the context defines no PasswordEncoder bean.
            if (instance == null)
            {
                instance = new BCryptPasswordEncoder();
            }
            return instance;
        });
    }

    @Override
    public boolean configureWebSecurity(WebSecurity webSecurity)
    {

        return true;
    }

    @Override
    public boolean configureHttpSecurity(HttpSecurity httpSecurity)
    {
        // 登陆验证请求白名单
        anonymousPermit(httpSecurity);
        return true;
    }

    @Override
    public boolean configureAuthenticationManagerBuilder(AuthenticationManagerBuilder authenticationManagerBuilder)
    {
        try
        {
            // userDetailsService declares a checked Exception, hence the try block. A failure here
            // is only logged, and the method still returns true.
            authenticationManagerBuilder
                    .userDetailsService(getUserDetailsService())
                    .passwordEncoder(getPasswordEncoder());
        }
        catch (Exception e)
        {
            LOGGER.error(e.getMessage(), e);
        }

        return true;
    }

    protected void anonymousPermit(HttpSecurity httpSecurity)
    {
        try
        {
            AnonymousConfig anonymousConfig = SpringUtils.getBeansOfTypeSingle(AnonymousConfig.class);
            // authorizeRequests is taken once, and every URL from AnonymousConfig is added to that
            // same registry as an Ant-style pattern permitted to everyone.
            ExpressionUrlAuthorizationConfigurer<HttpSecurity>.ExpressionInterceptUrlRegistry registry = httpSecurity.authorizeRequests();
            anonymousConfig.getUrls().forEach(url -> {
                registry.antMatchers(url).permitAll();
            });
        }
        catch (Exception e)
        {
            // If the AnonymousConfig lookup returns null, getUrls throws a NullPointerException
            // that lands here. No anonymous URLs are then permitted, and configuration continues.
            LOGGER.error(e.getMessage(), e);
        }

    }

}
