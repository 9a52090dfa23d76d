/*
 * Builds SQL text in MySQL syntax, with backtick quoting and find_in_set, that limits rows to
 * departments a user may see through their roles. Four builders each handle one role data_scope
 * value. Value 1 gives every department, 2 gives the departments linked to the role in
 * sys_role_dept, 3 gives the user's own department, and 4 gives that department plus those whose
 * ancestors list contains it. getRoleIdSql supplies the role subquery each of them uses.
 * filterUserSql and filterDeptSql join the four with OR as EXISTS checks tied to an outer-query
 * column, and getDeptIdSql unions them into a list of department ids.
 */
package com.torneto.framework.spring.datascope.util;

import com.torneto.framework.core.utils.StringUtils;

/**
 * 数据范围权限SQL工具
 *
 */
public class DataScopeSqlUtils {

    /**
     * 生成用户数据过滤SQL
     *
     * @param userId     用户ID
     * @param userIdField 用户字段，为空时不按用户过滤
     * @param deptIdField 部门字段
     * @return 过滤SQL
     */
    public static String filterUserSql(Long userId, String userIdField, String deptIdField) {
        // Example: userId 5, userIdField t.user_id and deptIdField t.dept_id give ( (t.user_id =
        // 5) OR EXISTS(...) OR ... ), so a row passes if the user owns it or any scope reaches its
        // department. An empty userIdField leaves only the four EXISTS checks.
        StringBuffer sql = new StringBuffer();
        sql.append("(");
        if (StringUtils.isNotEmpty(userIdField)) {
            sql.append(System.lineSeparator());
            sql.append(" (" + userIdField + " = " + userId + ")");
            sql.append(System.lineSeparator());
            sql.append(" OR ");
        }
        sql.append("EXISTS(" + DataScopeSqlUtils.getDeptIdAllSql(userId, deptIdField, false) + ")");
        sql.append(System.lineSeparator());
        sql.append(" OR EXISTS(" + DataScopeSqlUtils.getDeptIdCustomSql(userId, deptIdField, false) + ")");
        sql.append(System.lineSeparator());
        sql.append(" OR EXISTS(" + DataScopeSqlUtils.getDeptIdSelfSql(userId, deptIdField, false) + ")");
        sql.append(System.lineSeparator());
        sql.append(" OR EXISTS(" + DataScopeSqlUtils.getDeptIdSelfAndChildSql(userId, deptIdField, false) + ")");
        sql.append(System.lineSeparator());
        sql.append(")");
        return sql.toString();
    }

    /**
     * Same result as filterUserSql with an empty userIdField, so only department scope decides.
     */
    public static String filterDeptSql(Long userId, String deptIdField) {
        StringBuffer sql = new StringBuffer();
        sql.append("(");
        sql.append(System.lineSeparator());
        sql.append(" EXISTS(" + DataScopeSqlUtils.getDeptIdAllSql(userId, deptIdField, false) + ")");
        sql.append(System.lineSeparator());
        sql.append(" OR EXISTS(" + DataScopeSqlUtils.getDeptIdCustomSql(userId, deptIdField, false) + ")");
        sql.append(System.lineSeparator());
        sql.append(" OR EXISTS(" + DataScopeSqlUtils.getDeptIdSelfSql(userId, deptIdField, false) + ")");
        sql.append(System.lineSeparator());
        sql.append(" OR EXISTS(" + DataScopeSqlUtils.getDeptIdSelfAndChildSql(userId, deptIdField, false) + ")");
        sql.append(System.lineSeparator());
        sql.append(")");
        return sql.toString();
    }

    /**
     * @return 已有权限的部门id查询sql
     */
    public static String getDeptIdSql(Long userId) {
        // A null deptIdField drops the outer-column match, so each part lists plain department
        // ids. UNION also removes a department reached through more than one scope.
        StringBuilder sql = new StringBuilder();
        sql.append(DataScopeSqlUtils.getDeptIdAllSql(userId, null, false));
        sql.append(System.lineSeparator());
        sql.append(" union ");
        sql.append(System.lineSeparator());
        sql.append(DataScopeSqlUtils.getDeptIdCustomSql(userId, null, false));
        sql.append(System.lineSeparator());
        sql.append(" union ");
        sql.append(System.lineSeparator());
        sql.append(DataScopeSqlUtils.getDeptIdSelfSql(userId, null, false));
        sql.append(System.lineSeparator());
        sql.append(" union ");
        sql.append(System.lineSeparator());
        sql.append(DataScopeSqlUtils.getDeptIdSelfAndChildSql(userId, null, false));
        return sql.toString();
    }

    /**
     * @return 全部数据权限
     */
    public static String getDeptIdAllSql(Long userId, String deptIdField, boolean count) {
        // The role-count subquery makes this select empty unless the user holds at least one
        // data_scope 1 role. When they do, every department whose status and del_flag are '0'
        // qualifies. With count true it selects count(0) instead of the ids.
        StringBuilder sql = new StringBuilder();
        sql.append("/*全部数据权限*/");
        sql.append("select " + (count ? "count(0)" : "sys_dept.dept_id") + " from sys_dept where");
        sql.append(" (" + getRoleIdSql(userId, 1, true) + ") > 0");
        sql.append(" and sys_dept.`status` = '0'");
        sql.append(" and sys_dept.`del_flag` = '0'");
        if (StringUtils.isNotEmpty(deptIdField)) {
            // Ties the subquery to an outer-query column such as t.dept_id, so EXISTS tests that
            // row's department; null or empty leaves this out.
            sql.append(" and sys_dept.dept_id = " + deptIdField);
        }
        return sql.toString();
    }

    /**
     * @return 自定义数据权限
     */
    public static String getDeptIdCustomSql(Long userId, String deptIdField, boolean count) {
        // Unlike the other builders, this one asks getRoleIdSql for role ids (countFlag false)
        // with data_scope 2, then matches the departments those roles list in sys_role_dept.
        StringBuilder sql = new StringBuilder();
        sql.append("/*自定义数据权限*/");
        sql.append("select " + (count ? "count(0)" : "sys_dept.dept_id") + " from sys_dept where");
        sql.append(" sys_dept.`dept_id` in (select sys_role_dept.dept_id from sys_role_dept where sys_role_dept.role_id in (" + getRoleIdSql(userId, 2, false) + "))");
        sql.append(" and sys_dept.`status` = '0'");
        sql.append(" and sys_dept.`del_flag` = '0'");
        if (StringUtils.isNotEmpty(deptIdField)) {
            sql.append(" and sys_dept.dept_id = " + deptIdField);
        }
        return sql.toString();
    }

    /**
     * @return 部门数据权限
     */
    public static String getDeptIdSelfSql(Long userId, String deptIdField, boolean count) {
        // Returns the user's own department from sys_user, and only when they hold a data_scope 3
        // role.
        StringBuilder sql = new StringBuilder();
        sql.append("/*部门数据权限*/");
        sql.append("select " + (count ? "count(0)" : "sys_dept.dept_id") + " from sys_dept where");
        sql.append(" (" + getRoleIdSql(userId, 3, true) + ") > 0");
        sql.append(" and sys_dept.dept_id = (select sys_user.dept_id from sys_user where sys_user.user_id = " + userId + ")");
        sql.append(" and sys_dept.`status` = '0'");
        sql.append(" and sys_dept.`del_flag` = '0'");
        if (StringUtils.isNotEmpty(deptIdField)) {
            sql.append(" and sys_dept.dept_id = " + deptIdField);
        }
        return sql.toString();
    }

    /**
     * @return 本部门及以下数据权限
     */
    public static String getDeptIdSelfAndChildSql(Long userId, String deptIdField, boolean count) {
        // Example: a user in dept 10 with a data_scope 4 role matches dept 10 through the equality
        // branch. A department whose ancestors are '0,1,10' also matches, through find_in_set.
        StringBuilder sql = new StringBuilder();
        sql.append("/*本部门及以下数据权限*/");
        sql.append("select " + (count ? "count(0)" : "sys_dept.dept_id") + " from sys_dept where");
        sql.append(" (" + getRoleIdSql(userId, 4, true) + ") > 0");
        sql.append(" and (");
        sql.append(" sys_dept.dept_id = (select sys_user.dept_id from sys_user where sys_user.user_id = " + userId + ")");
        sql.append(" or find_in_set((select sys_user.dept_id from sys_user where sys_user.user_id = " + userId + "), sys_dept.ancestors)");
        sql.append(" )");
        sql.append(" and sys_dept.`status` = '0'");
        sql.append(" and sys_dept.`del_flag` = '0'");
        if (StringUtils.isNotEmpty(deptIdField)) {
            sql.append(" and sys_dept.dept_id = " + deptIdField);
        }
        return sql.toString();
    }

    /**
     * 获取用户角色sql
     *
     * @param userId    用户id
     * @param dataScope 数据范围，如果为空则不按数据范围过滤角色
     * @param countFlag 如果为false则返回角色id，true则返回角色数量
     * @return sql
     */
    public static String getRoleIdSql(Long userId, Integer dataScope, boolean countFlag) {
        // Starts from the user's roles in sys_user_role and keeps only roles whose status and
        // del_flag are '0'. dataScope is quoted, so 3 becomes data_scope = '3'.
        StringBuilder sql = new StringBuilder();
        sql.append("/*角色id*/");
        sql.append("select " + (countFlag ? "count(0)" : "sys_role.role_id") + " from sys_role where");
        sql.append(" sys_role.`role_id` in (select sys_user_role.role_id from sys_user_role where sys_user_role.user_id = " + userId + ") ");
        if (dataScope != null) {
            sql.append(" and sys_role.data_scope = '" + dataScope + "'");
        }
        sql.append(" and sys_role.`status` = '0'");
        sql.append(" and sys_role.`del_flag` = '0'");
        return sql.toString();
    }

    public static void main(String[] args) {
    }

}
