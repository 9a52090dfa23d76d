/*
 * Around advice for methods marked @DictTrans. The method runs first, then any non-null return
 * value goes to the data dictionary logic, which fills label fields in place and hands back the
 * result.
 */
package com.torneto.framework.spring.datadict.aspectj;

import com.torneto.framework.spring.datadict.annotation.DictTrans;
import com.torneto.framework.spring.datadict.util.DataDictLogicUtils;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class DictTranslateAspect {

    @Pointcut("@annotation(dictTrans)")
    public void pointcut(DictTrans dictTrans) {
    }

    @Around("pointcut(dictTrans)")
    public Object around(ProceedingJoinPoint point, DictTrans dictTrans) throws Throwable {
        // Exceptions from the target method propagate unchanged, because translation happens only
        // after a normal return.
        Object result = point.proceed();
        if (result != null) {
            // 支持不同类型的结果转义
            result = translate(dictTrans, result);
        }
        return result;
    }

    /**
     * DictData转义
     * <p>
     * 1、获取result，进行转义
     */
    private Object translate(DictTrans dictTrans, Object result) {
        return DataDictLogicUtils.getDataDictLogic().translate(dictTrans, result);
    }
}
