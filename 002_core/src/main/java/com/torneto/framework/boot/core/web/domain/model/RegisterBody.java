package com.torneto.framework.boot.core.web.domain.model;

/**
 * 用户注册对象
 */
public class RegisterBody extends LoginBody {

}
