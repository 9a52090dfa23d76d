/*
 * Field annotation, kept at runtime, that names the dictionary type for a String field and where
 * its looked-up label goes: an explicit target field, or the field name plus a suffix.
 */
package com.torneto.framework.spring.datadict.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DictLabel {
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
