/*
 * Pairs a CityBean with its PinYin by reference; both are null until set, and neither is
 * validated.
 */
package com.cydatra.bean;

import com.cydatra.pinyin.PinYin;

public class ComplexStaffItem {
	private PinYin pinyin;

	public PinYin getPinyin() {
		return pinyin;
	}

	public void setPinyin(PinYin pinyin) {
		this.pinyin = pinyin;
	}

	CityBean staff;

	public CityBean getStaff() {
		return staff;
	}

	public void setStaff(CityBean staff) {
		this.staff = staff;
	}
}
