/*
 * Serializable city entry for a selectable list: a numeric code, a display name, a category and
 * two flags for the selected and set states. The code starts at -1 and the name starts empty until
 * set.
 */
package com.cydatra.bean;

import com.sina.weibo.sdk.component.view.CommentComponentView;

import java.io.Serializable;

public class CityBean implements Serializable {
  private static final long serialVersionUID  = 1L;
  /**
   * -1 marks a city whose code has not been set.
   */
  private int city_code = -1;
  private String city_name = "";
   /**
    * Serialized with the bean when non-null.
    */
   private CommentComponentView.Category category;
   private boolean is_select = false;
   private boolean is_set = false;
	public boolean isIs_set() {
	return is_set;
}
public void setIs_set(boolean is_set) {
	this.is_set = is_set;
}
	public boolean isIs_select() {
		return is_select;
	}
	public void setIs_select(boolean is_select) {
		this.is_select = is_select;
	}
	public CommentComponentView.Category getCategory() {
		return category;
	}
	public void setCategory(CommentComponentView.Category category) {
		this.category = category;
	}
	public int getCity_code() {
		return city_code;
	}
	public void setCity_code(int city_code) {
		this.city_code = city_code;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	  
}
