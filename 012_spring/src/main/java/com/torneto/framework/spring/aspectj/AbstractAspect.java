package com.torneto.framework.spring.aspectj;

/**
 * 切面基类
 */
public abstract class AbstractAspect {

}
