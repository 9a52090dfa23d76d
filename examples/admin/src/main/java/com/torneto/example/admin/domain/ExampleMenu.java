/*
 * Immutable menu entry behind AdminMenuInfo, with all values fixed in the constructor and no
 * setters. ExampleAdminService keeps three of them in a list and filters that list by type in
 * getMenuListByUserId. The parentId links a child to its parent's id: the two entries with parent
 * 10 hang under the entry with id 10, whose own parent is 0.
 */
package com.torneto.example.admin.domain;

import com.torneto.framework.admin.domain.AdminMenuInfo;

/**
 * In-memory menu
 */
public class ExampleMenu implements AdminMenuInfo {

    private final Long id;

    private final String name;

    private final Long parentId;

    /**
     * Menu kind matched by the type filter; the example uses 0 for the top entry and 1 for its two
     * children.
     */
    private final Integer type;

    private final String url;

    private final String icon;

    private final String permissions;

    private final Integer sort;

    public ExampleMenu(Long id, String name, Long parentId, Integer type, String url, String icon, String permissions, Integer sort) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        this.type = type;
        this.url = url;
        this.icon = icon;
        this.permissions = permissions;
        this.sort = sort;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Long getParentId() {
        return parentId;
    }

    @Override
    public Integer getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public String getPermissions() {
        return permissions;
    }

    @Override
    public Integer getSort() {
        return sort;
    }
}
