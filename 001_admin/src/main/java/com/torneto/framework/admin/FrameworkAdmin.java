/*
 * Spring component that writes one initialization banner through LogUtils.info once its properties
 * are set by InitializingBean; it holds no state and does nothing else.
 */
package com.torneto.framework.admin;

import com.torneto.framework.spring.condition.ConditionalOnMissBean;
import com.torneto.lang.util.LogUtils;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;

@Component
@ConditionalOnMissBean(FrameworkAdmin.class)
public class FrameworkAdmin implements InitializingBean {
	
    @Override
    public void afterPropertiesSet() throws Exception {
    	LogUtils.info(FrameworkAdmin.class, "--------- 【FrameworkAdmin】 Initializing -------------");
    }
}
