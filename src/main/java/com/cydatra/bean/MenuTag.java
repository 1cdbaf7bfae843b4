/*
 * A filter menu entry: a numeric id and a display name that defaults to empty text.
 */
package com.cydatra.bean;

/**
 * 筛选菜单的一项。
 */
public class MenuTag {
	int id;
	String name = "";

	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
