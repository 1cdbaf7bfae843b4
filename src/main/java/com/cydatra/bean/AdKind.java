/*
 * Describes an ad category used in filter lists and cached by DBManager in ad_tag. Only id and
 * name are stored there, so rows read back from the cache always have checked set to false.
 */
package com.cydatra.bean;

import java.io.Serializable;

/**
 * 广告类型（分类）。id 0 表示“全部”，checked 为选择状态。
 */
public class AdKind implements Serializable {
	private static final long serialVersionUID = 1L;
	int id;
	String name = "";
	boolean checked;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
