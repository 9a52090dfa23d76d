/*
 * Reads and writes a named property on any object by building a getter or setter name from it and
 * calling that method through Spring's ReflectionUtils. The property name is capitalized first, so
 * "params" becomes getParams and setParams.
 */
package com.torneto.framework.core.utils.reflect;

import java.lang.reflect.Method;

import org.springframework.util.ReflectionUtils;
import org.springframework.util.StringUtils;

/**
 * 反射工具类：按属性名调用 getter / setter
 */
public class ReflectUtils {

    /**
     * 调用 get 属性名 方法，没有该方法时抛出 IllegalArgumentException
     */
    @SuppressWarnings("unchecked")
    public static <E> E invokeGetter(Object obj, String propertyName) {
        // Only a no-argument method of that name counts, found on the class or its supertypes; a
        // null obj fails earlier with a NullPointerException.
        Method method = ReflectionUtils.findMethod(obj.getClass(), "get" + StringUtils.capitalize(propertyName));
        if (method == null) {
            throw new IllegalArgumentException("No getter of " + propertyName + " in " + obj.getClass());
        }
        return (E) ReflectionUtils.invokeMethod(method, obj);
    }

    /**
     * 调用 set 属性名 的单参数方法，没有该方法时抛出 IllegalArgumentException
     */
    public static void invokeSetter(Object obj, String propertyName, Object value) {
        String name = "set" + StringUtils.capitalize(propertyName);
        // getMethods lists public methods only, inherited ones included; the first with this name
        // and exactly one parameter gets the value as is.
        for (Method method : obj.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1) {
                ReflectionUtils.invokeMethod(method, obj, value);
                return;
            }
        }
        throw new IllegalArgumentException("No setter of " + propertyName + " in " + obj.getClass());
    }
}
