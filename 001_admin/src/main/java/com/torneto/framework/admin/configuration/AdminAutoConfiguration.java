/*
 * Spring configuration for the admin module. It scans the package of FrameworkAdmin for components
 * and logs a line on startup and on shutdown through the bean lifecycle callbacks. It also
 * declares two default beans, an AdminAspectLogic and a MemoryCacheDao serving as the
 * AuthCacheDao. Each default carries ConditionalOnMissBean for its own type, and the configuration
 * itself is ordered at lowest precedence.
 */
package com.torneto.framework.admin.configuration;

import com.torneto.framework.admin.FrameworkAdmin;
import com.torneto.framework.admin.aspectj.logic.AdminAspectLogic;
import com.torneto.framework.shiro.memory.MemoryCacheDao;
import com.torneto.framework.spring.auth.dao.AuthCacheDao;
import com.torneto.framework.spring.condition.ConditionalOnMissBean;
import com.torneto.lang.util.LogUtils;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;

/**
 * Admin 自动配置
 */
@Configuration
@ComponentScan(basePackageClasses = { FrameworkAdmin.class })
@ConditionalOnMissBean(AdminAutoConfiguration.class)
@Order(Ordered.LOWEST_PRECEDENCE)
public class AdminAutoConfiguration implements InitializingBean, DisposableBean {

	@Override
	public void afterPropertiesSet() throws Exception {
		LogUtils.info(AdminAutoConfiguration.class, "---------- 【FrameworkAdmin】 AdminAutoConfiguration Initializing ----------");
	}
	
	@Override
	public void destroy() throws Exception {
		LogUtils.info(AdminAutoConfiguration.class, "---------- 【FrameworkAdmin】 AdminAutoConfiguration destroy ----------");
	}

	
	// The bean is registered under this explicit string name rather than the method name.
	@Bean("com.torneto.framework.admin.aspectj.AdminAspectLogic")
	@ConditionalOnMissBean(AdminAspectLogic.class)
	public AdminAspectLogic adminAspectLogic() {
		return new AdminAspectLogic();
	}

	// Default AuthCacheDao is a MemoryCacheDao from the shiro memory package.
	@Bean
	@ConditionalOnMissBean(AuthCacheDao.class)
	public AuthCacheDao authCacheDao() {
		return new MemoryCacheDao();
	}
	

}
