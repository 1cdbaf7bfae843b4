/*
 * Two enums that name the list screens and the filter-menu columns. Enum constants are single
 * instances, so comparing them with == is exact. Request code maps each constant to the value it
 * sends.
 */
package com.cydatra.config;

/**
 * 列表／页面类型和筛选菜单类型。请求类按这些类型自己算出发送的代码。
 */
public class Const {

	/** 列表（页面）类型，按 == 比较 */
	public enum ListType {
		SP_MINERP, SP_MINERP_two, SP_SEARCHRP, SP_SEARCHRP_two, SP_GROUPRP, SP_SPECIALRP,
		AD_MINE, AD_GROUP, AD_SPECIAL, AD_SEND, AD_SEND_TWO, SEND,
		BENEFIT_WAT, BENEFIT_ALREADY, MINE_INCOME, MINE_COSTS,
		SELECTDY, PEOPLE_LIST, OTHER
	}

	/** 筛选菜单的列：默认（排序）、广告类型、状态、种类 */
	public enum MenuType {
		MOREN, KIND, STATUS, ZHONGLEI
	}
}
