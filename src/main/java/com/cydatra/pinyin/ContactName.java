/*
 * Holds one contact's display name and its PinYin, which ContactComparator reads when sorting
 * contacts.
 */
package com.cydatra.pinyin;

/**
 * 联系人对象
 */
public class ContactName {
	private String name;
	private PinYin pinyin;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPinyin(PinYin pingyin) {
		this.pinyin = pingyin;
	}

	public PinYin getPinyin() {
		return this.pinyin;
	}

}
