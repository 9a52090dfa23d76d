/*
 * Runs before any method annotated with DataScope. It fetches an AspectLogic bean from the Spring
 * context on each call and hands it this aspect, the join point and the annotation, so the actual
 * data-scope handling lives in that bean.
 */
package com.torneto.framework.admin.aspectj;

import com.torneto.framework.admin.aspectj.annotation.DataScope;
import com.torneto.framework.admin.aspectj.logic.AspectLogic;
import com.torneto.framework.spring.aspectj.AbstractAspect;
import com.torneto.framework.spring.condition.ConditionalOnMissBean;
import com.torneto.framework.spring.context.SpringContextHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.stereotype.Component;

/**
 * 数据过滤处理
 */
@Aspect
@Component
@ConditionalOnMissBean(DataScopeAspect.class)
public class DataScopeAspect extends AbstractAspect {
    /**
     * 数据范围过滤
     *
     * @param joinPoint 切点
     * @param controllerDataScope 控制器数据范围
     */
    @Before("@annotation(controllerDataScope)")
    public void doBefore(JoinPoint joinPoint, DataScope controllerDataScope) {
        AspectLogic logic = SpringContextHolder.getBean(AspectLogic.class);
        // If the lookup yields null, the annotated method runs with no data-scope handling at all.
        if (logic == null) {
        	return;
        }
    	logic.handleDataScope(this, joinPoint, controllerDataScope);
    }
}
