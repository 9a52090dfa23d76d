/*
 * Registers the web MVC configuration and both security aspects, so importing this class, as
 * EnableCloudSecurity does, switches them all on.
 */
package com.torneto.framework.cloud.security.config;

import com.torneto.framework.cloud.security.aspectj.InnerAuthAspect;
import com.torneto.framework.cloud.security.aspectj.PreAuthorizeAspect;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import({ WebMvcConfig.class, InnerAuthAspect.class, PreAuthorizeAspect.class})
public class CloudSecurityAutoConfiguration
{

}
