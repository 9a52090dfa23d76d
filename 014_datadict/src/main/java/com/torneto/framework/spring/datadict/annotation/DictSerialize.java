package com.torneto.framework.spring.datadict.annotation;

import com.fasterxml.jackson.annotation.JacksonAnnotationsInside;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.torneto.framework.spring.datadict.jackson.DataDictContextualSerializer;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 序列化输出字典标签，目标字段使用基于原字段名字+targetSuffix或直接指定targetField
 *
 */
// 当Jackson序列化时从该注解获取相关属性
@Target(value = { ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
@JacksonAnnotationsInside
// 当序列化时会调用DataDictContextualSerializer，由其自定义JSON输出
@JsonSerialize(using = DataDictContextualSerializer.class)
public @interface DictSerialize {
	/**
	 * @return 字典类型
	 */
	String value() default "";

	/**
	 * @return 目标字段后缀
	 */
	String targetSuffix() default "Name";

	/**
	 * @return 目标字段名称，默认为空，为空时使用sourceField + targetSuffix作为目标字段
	 */
	String targetField() default "";
}
