/*
 * Checks how MenuVo.parse builds a tree from mocked menus. A parent of null or 0 makes a root,
 * children nest by parentId at any depth, and a menu whose parent is absent is left out.
 */
package com.torneto.framework.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.torneto.framework.admin.domain.AdminMenuInfo;
import com.torneto.framework.admin.vo.MenuVo;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class MenuVoTest {

    private static AdminMenuInfo menu(Long id, Long parentId) {
        AdminMenuInfo menu = mock(AdminMenuInfo.class);
        when(menu.getId()).thenReturn(id);
        when(menu.getParentId()).thenReturn(parentId);
        when(menu.getName()).thenReturn("m" + id);
        return menu;
    }

    @Test
    void rootsWithNullOrZeroParentChildrenNestedOrphansDropped() {
        // The expected tree is 1 → 3 → 4, plus 2 on its own. Menu 5 points at the missing 99 and
        // is dropped, which leaves two roots.
        List<MenuVo> tree = MenuVo.parse(Arrays.asList(menu(1L, null), menu(2L, 0L), menu(3L, 1L), menu(4L, 3L), menu(5L, 99L)));
        assertEquals(2, tree.size());
        assertEquals("1", tree.get(0).getId());
        assertEquals("m3", tree.get(0).getChildList().get(0).getName());
        assertEquals("4", tree.get(0).getChildList().get(0).getChildList().get(0).getId());
        // A leaf keeps a null child list rather than an empty one, and its info is an empty
        // string.
        assertNull(tree.get(1).getChildList());
        assertEquals("", tree.get(1).getInfo());
    }
}
