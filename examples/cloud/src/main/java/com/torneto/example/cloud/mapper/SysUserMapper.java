/*
 * MyBatis mapper for the login lookups and the user list. Its two list methods differ only in the
 * data-scope annotation on them.
 */
package com.torneto.example.cloud.mapper;

import com.torneto.example.cloud.domain.SysUser;
import com.torneto.framework.spring.datascope.annotation.DataScope;
import com.torneto.framework.spring.datascope.annotation.DataScopePlus;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SysUserMapper {

    SysUser selectUserByUserName(String userName);

    /**
     * role_key and perms of the user's active roles
     */
    List<Map<String, Object>> selectRolesByUserId(Long userId);

    /**
     * d and u are the aliases the added scope condition uses for the department and user tables of
     * the query.
     */
    @DataScope(deptAlias = "d", userAlias = "u")
    List<SysUser> selectUserList(SysUser user);

    /**
     * The tests show this variant overwrites any dataScope value already in params. It sets the
     * value to an empty string when there is no login user.
     */
    @DataScopePlus(deptAlias = "d", userAlias = "u")
    List<SysUser> selectUserListPlus(SysUser user);
}
