/*
 * Turns a data scope annotation and the current user into a SQL filter, stored in the parameter
 * map of the intercepted method's first argument. Both annotation types read the same four
 * attributes and share getSql, so equal values give equal SQL. getParams finds the map; when it
 * finds none, filtering and clearing do nothing.
 */
package com.torneto.framework.spring.datascope.logic;

import com.torneto.framework.core.utils.StringUtils;
import com.torneto.framework.core.utils.reflect.ReflectUtils;
import com.torneto.framework.core.web.domain.system.AbstractSysUser;
import com.torneto.framework.spring.datascope.annotation.DataScope;
import com.torneto.framework.spring.datascope.annotation.DataScopePlus;
import com.torneto.framework.spring.datascope.util.DataScopeSqlUtils;

import java.util.Map;

import org.aspectj.lang.JoinPoint;

/**
 * 默认数据权限逻辑：把过滤 SQL 以 " AND " 开头放入第一个参数的 params（参数本身为 Map 时即其本身）的 dataScope 键
 */
public class SimpleDataScopeLogic implements DataScopeLogic {

    public static final String DATA_SCOPE = "dataScope";

    @Override
    public void clearDataScope(JoinPoint joinPoint) {
        // An empty string leaves no " AND " clause for a query that reads this key.
        Map<String, Object> params = getParams(joinPoint);
        if (params != null) {
            params.put(DATA_SCOPE, "");
        }
    }

    @Override
    public String getDataScopeSql(AbstractSysUser currentUser, DataScope controllerDataScope) {
        return getSql(currentUser, controllerDataScope.userAlias(), controllerDataScope.userIdField(),
                controllerDataScope.deptAlias(), controllerDataScope.deptIdField());
    }

    @Override
    public void dataScopeFilter(JoinPoint joinPoint, AbstractSysUser currentUser, DataScope controllerDataScope) {
        putDataScope(joinPoint, getDataScopeSql(currentUser, controllerDataScope));
    }

    @Override
    public String getDataScopePlusSql(AbstractSysUser currentUser, DataScopePlus controllerDataScopePlus) {
        return getSql(currentUser, controllerDataScopePlus.userAlias(), controllerDataScopePlus.userIdField(),
                controllerDataScopePlus.deptAlias(), controllerDataScopePlus.deptIdField());
    }

    @Override
    public void dataScopePlusFilter(JoinPoint joinPoint, AbstractSysUser currentUser, DataScopePlus controllerDataScopePlus) {
        putDataScope(joinPoint, getDataScopePlusSql(currentUser, controllerDataScopePlus));
    }

    /**
     * 用户字段为 userAlias.userIdField（userAlias 为空时不按用户过滤），部门字段为 deptAlias.deptIdField
     */
    protected String getSql(AbstractSysUser user, String userAlias, String userIdField, String deptAlias, String deptIdField) {
        // Example: userAlias "u", userIdField "user_id", deptAlias "d", deptIdField "dept_id" give
        // "u.user_id" and "d.dept_id"; an empty deptAlias gives just "dept_id", an empty userAlias
        // an empty user field.
        String userField = StringUtils.isEmpty(userAlias) ? "" : userAlias + "." + userIdField;
        String deptField = StringUtils.isEmpty(deptAlias) ? deptIdField : deptAlias + "." + deptIdField;
        // user must not be null; a null user id is passed on as it is.
        return DataScopeSqlUtils.filterUserSql(user.getUserId(), userField, deptField);
    }

    protected void putDataScope(JoinPoint joinPoint, String sql) {
        Map<String, Object> params = getParams(joinPoint);
        if (params != null) {
            params.put(DATA_SCOPE, " AND " + sql);
        }
    }

    @SuppressWarnings("unchecked")
    protected Map<String, Object> getParams(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // No arguments, or a null first argument, yield null, so the callers skip the write.
        if (args == null || args.length == 0 || args[0] == null) {
            return null;
        }
        // A Map is used directly; any other object needs a no-argument getParams or invokeGetter
        // throws, and a getter that returns null also means no write.
        return args[0] instanceof Map ? (Map<String, Object>) args[0] : ReflectUtils.invokeGetter(args[0], "params");
    }
}
