/*
 * Builds a view tree from a flat menu list. The list form of parse selects roots whose parentId is
 * null or 0 and converts each with the single-item parse. loadChild then recursively attaches
 * every item whose parentId, as a string, equals the node's id. Each node copies id as a string,
 * name, icon and url, and sets info to empty; childList stays null for leaves.
 */
package com.torneto.framework.admin.vo;

import com.torneto.framework.admin.domain.AdminMenuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单信息 ViewObject
 * 
 * 
 *
 */
public class MenuVo {

	//ID
	private String id;
	//名称
	private String name;
	//图标
	private String icon;
	//附加信息
	private String info;
	//链接
	private String url;
	//子节点
	private List<MenuVo> childList;
	
	
	public static <T extends AdminMenuInfo> MenuVo parse( T menuInfo ) {
		MenuVo menu = new MenuVo();
		menu.setId( String.valueOf( menuInfo.getId() ) );
		menu.setName( menuInfo.getName() );
		menu.setIcon( menuInfo.getIcon() );
		menu.setUrl( menuInfo.getUrl() );
		menu.setInfo( "" );
		return menu;
	}
	
	public static <T extends AdminMenuInfo> List<MenuVo> parse( List<T> menus ) {
		List<MenuVo> menuList = new ArrayList<MenuVo>();
		if ( menus == null || menus.isEmpty() ) {
			return menuList;
		}
		for( AdminMenuInfo item : menus ) {
			// An item whose parent is not in the list is neither a root nor anyone's child, so it
			// is left out of the tree.
			if ( item.getParentId() == null || item.getParentId().equals( 0l ) ) {
				MenuVo menu = parse( item );
				loadChild( menu, menus );
				menuList.add( menu );
			}
		}
		return menuList;
	}
	
	public static <T extends AdminMenuInfo> void loadChild( MenuVo menu, List<T> menus ) {
		for( AdminMenuInfo item : menus ) {
			// The ids are compared as strings, so a parentId of 5 matches the id "5", and a null
			// parentId becomes "null".
			if ( !menu.getId().equalsIgnoreCase(  String.valueOf( item.getParentId() ) ) ) {
				continue;
			}
			MenuVo child = parse( item );
			loadChild( child, menus );
			// The list is created lazily, which keeps leaves at a null childList rather than an
			// empty one.
			if ( menu.getChildList() == null ) {
				menu.setChildList( new ArrayList<MenuVo>() );
			}
			menu.getChildList().add( child );
		}
	}
	
	
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getInfo() {
		return info;
	}

	public String getUrl() {
		return url;
	}
	public List<MenuVo> getChildList() {
		return childList;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setChildList(List<MenuVo> childList) {
		this.childList = childList;
	}
}
