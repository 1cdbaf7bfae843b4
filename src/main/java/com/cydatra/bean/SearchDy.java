/*
 * Holds one promoter search result. The star grade and age are ints, while the counts and ranking
 * stay text. The checked flag holds the row's selection state.
 */
package com.cydatra.bean;

/**
 * 推广员搜索结果的一行：grade 为星级 0..5，checked 为选择状态。
 */
public class SearchDy {
	String dy_user_id = "";
	String nick = "";
	String icon = "";
	/**
	 * Star level in the range 0..5.
	 */
	int grade;
	int age;
	String count_draw_num = "";
	String read_times = "";
	String share_times = "";
	String ranking = "";
	/**
	 * Selection flag held on the data row itself, so it survives the row being redrawn; it starts
	 * false.
	 */
	boolean checked;

	public String getDy_user_id() {
		return dy_user_id;
	}
	public void setDy_user_id(String dy_user_id) {
		this.dy_user_id = dy_user_id;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public int getGrade() {
		return grade;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public String getCount_draw_num() {
		return count_draw_num;
	}
	public void setCount_draw_num(String count_draw_num) {
		this.count_draw_num = count_draw_num;
	}
	public String getRead_times() {
		return read_times;
	}
	public void setRead_times(String read_times) {
		this.read_times = read_times;
	}
	public String getShare_times() {
		return share_times;
	}
	public void setShare_times(String share_times) {
		this.share_times = share_times;
	}
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
