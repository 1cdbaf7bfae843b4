/*
 * Builds the option sets for a list screen's dropdown filters. getMenuTag takes a list-type
 * constant and returns an ordered map from dropdown slot to an option map of integer key and
 * label. Each option map starts either from a fixed label list keyed by position or from ad types
 * stored in the local database. Per-type branches then delete the keys that screen does not offer.
 * Deleted keys leave gaps rather than being renumbered, so in the position-keyed lists a surviving
 * key still equals the label's original index.
 */
package com.cydatra.utils;

import android.annotation.SuppressLint;

import com.cydatra.bean.AdKind;
import com.cydatra.config.Const.ListType;
import com.cydatra.config.Const.MenuType;
import com.cydatra.db.DBManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:列表的下拉选项
 */
public class GetMenuData {

	/**
	 * Matches type by reference with ==, so only a value identical to a ListType constant picks a
	 * branch, and any other value returns an empty map. LinkedHashMap keeps the dropdowns in put
	 * order; for example, SP_MINERP gives status, zhonglei, kind, then MOREN.
	 */
	public static Map<Object, Map<Integer, String>> getMenuTag(Object type) {
		Map<Object, Map<Integer, String>> menu_map = new LinkedHashMap<Object, Map<Integer, String>>();
		if (type == ListType.SP_MINERP) {
			menu_map.put(MenuType.STATUS, getAllStatus(type));
			menu_map.put(MenuType.ZHONGLEI, getAllzhonglei(type));
			menu_map.put(MenuType.KIND, getAllKind(type));
			menu_map.put(MenuType.MOREN, getAllMoren(type));
		}
		if (type == ListType.SP_GROUPRP) {
			menu_map.put(MenuType.KIND, getAllKind(type));
			menu_map.put(MenuType.MOREN, getAllMoren(type));
		}
		if (type == ListType.SP_SEARCHRP) {
			menu_map.put(MenuType.STATUS, getAllStatus(type));
			menu_map.put(MenuType.KIND, getAllKind(type));
			menu_map.put(MenuType.MOREN, getAllMoren(type));
		}
		if (type == ListType.SP_SPECIALRP) {
			menu_map.put(MenuType.STATUS, getAllStatus(type));
			menu_map.put(MenuType.KIND, getAllKind(type));
			menu_map.put(MenuType.MOREN, getAllMoren(type));
		}
		// Ad screens take status and sort options from the getAllAd* builders. The same key names
		// a different label there than in getAllStatus or getAllMoren, so a key only has meaning
		// together with the builder that produced it.
		if (type == ListType.BENEFIT_WAT) {
			menu_map.put(MenuType.STATUS, getAllAdStatus(type));
			menu_map.put(MenuType.MOREN, getAllAdMoren2(type));
		}
		if (type == ListType.BENEFIT_ALREADY) {
			menu_map.put(MenuType.MOREN, getAllAdMoren(type));
		}
		if (type == ListType.MINE_INCOME) {
			menu_map.put(MenuType.STATUS, getAllStatus(type));
			menu_map.put(MenuType.KIND, getAllKind(type));
			menu_map.put(MenuType.MOREN, getAllMoren(type));
		}
		if (type == ListType.AD_SEND) {
			menu_map.put(MenuType.STATUS, getAllAdStatus(type));
			menu_map.put(MenuType.KIND, getAllKind(type));
			menu_map.put(MenuType.MOREN, getAllAdMoren5(type));
		}
		if (type == ListType.AD_SEND_TWO) {
			menu_map.put(MenuType.KIND, getAllKind(type));
			menu_map.put(MenuType.MOREN, getAllAdMoren5(type));
		}
		if (type == ListType.AD_MINE) {
			menu_map.put(MenuType.STATUS, getAllStatus(type));
			menu_map.put(MenuType.ZHONGLEI, getAllzhonglei(type));
			menu_map.put(MenuType.KIND, getAllKind(type));
			menu_map.put(MenuType.MOREN, getAllAdMoren(type));
		}
		if (type == ListType.AD_SPECIAL) {
			menu_map.put(MenuType.STATUS, getAllStatus(type));
			menu_map.put(MenuType.KIND, getAllKind(type));
			menu_map.put(MenuType.MOREN, getAllAdMoren(type));
		}
		if (type == ListType.AD_GROUP) {
			menu_map.put(MenuType.KIND, getAllKind(type));
			menu_map.put(MenuType.MOREN, getAllAdMoren(type));
		}
		// This dropdown is keyed by ListType.OTHER rather than by a MenuType constant, and it
		// holds the getSelectDy labels.
		if (type == ListType.SELECTDY) {
			menu_map.put(ListType.OTHER, getSelectDy(type));
			menu_map.put(MenuType.MOREN, getAllAdMoren3(type));
		}
		if (type == ListType.MINE_COSTS) {
			menu_map.put(MenuType.STATUS, getAllStatus(type));
			menu_map.put(MenuType.KIND, getAllKind(type));
			menu_map.put(MenuType.ZHONGLEI, getAllzhonglei(type));
			menu_map.put(MenuType.MOREN, getAllAdMoren4(type));
		}
		return menu_map;
	}
	
	/***
	 * 选择达人下拉选项
	 */
	public static Map<Integer, String> getSelectDy(Object type){
		// Ignores type and returns the six labels keyed 0 to 5.
		Map<Integer, String> list_map = new HashMap<Integer, String>();
		List<String> list_kind = Arrays.asList("筛选", "分类", "性别", "年龄", "星级","地区");
		for (int i = 0; i < list_kind.size(); i++) {
			list_map.put(i, list_kind.get(i));
		}
		return list_map;
	}
	
	/**
	 * 所有状态
	 */
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, String> getAllStatus(Object type) {
		// Twelve labels keyed 0 to 11; the branches below remove keys, and removing an absent key
		// does nothing. HashMap gives no iteration-order guarantee, unlike the LinkedHashMap in
		// getAllKind.
		Map<Integer, String> list_map = new HashMap<Integer, String>();
		List<String> list_kind = Arrays.asList("全部状态", "等待领取", "抬价待定",
				"抬价拒绝", "抬价通过", "正在进行", "任务结束", "拒绝领取", "抬价通过", "待审核","审核中","通过"

		);
		for (int i = 0; i < list_kind.size(); i++) {
			list_map.put(i, list_kind.get(i));
		}
		// Keeps keys 0 to 4; AD_SPECIAL below removes the same keys and ends with the same set.
		if (type == ListType.SP_SPECIALRP) {
			list_map.remove(5);// 正在进行
			list_map.remove(6);// 任务结束
			list_map.remove(7);// 拒绝领取
			list_map.remove(8);// 抬价通过
			list_map.remove(9);// 待审核
			list_map.remove(10);// 审核中
			list_map.remove(11);// 通过
		}
		// Keeps keys 0, 5 and 6; MINE_INCOME, AD_MINE and MINE_COSTS remove the same keys and end
		// with the same result.
		if (type == ListType.SP_MINERP) {
			list_map.remove(1);// 等待领取
			list_map.remove(2);// 抬价待定
			list_map.remove(3);// 抬价拒绝
			list_map.remove(4);// 抬价通过
			list_map.remove(7);// 拒绝领取
			list_map.remove(8);// 抬价通过
			list_map.remove(9);// 待审核
			list_map.remove(10);// 审核中
			list_map.remove(11);// 通过			
		}
		// The removal order is mixed, which makes no difference for a map; keys 0, 1 and 6 remain.
		if (type == ListType.SP_SEARCHRP) {
			list_map.remove(2);// 抬价待定
			list_map.remove(3);// 抬价拒绝
			list_map.remove(5);// 正在进行
			list_map.remove(4);// 抬价通过
			list_map.remove(7);// 拒绝领取
			list_map.remove(8);// 抬价通过
			list_map.remove(9);// 待审核
			list_map.remove(10);// 审核中
			list_map.remove(11);// 通过			
		}
		if (type == ListType.MINE_INCOME) {//收益
			list_map.remove(11);// 通过
			list_map.remove(10);// 审核中
			list_map.remove(9);// 待审核
			list_map.remove(8);// 抬价通过
			list_map.remove(7);// 拒绝领取
			list_map.remove(4);// 抬价通过
			list_map.remove(3);// 抬价拒绝
			list_map.remove(2);// 抬价待定
			list_map.remove(1);// 等待领取
		}
		if (type == ListType.AD_MINE) {
			list_map.remove(1);// 等待领取
			list_map.remove(2);// 抬价待定
			list_map.remove(3);// 抬价拒绝
			list_map.remove(4);// 抬价通过
			list_map.remove(7);// 拒绝领取
			list_map.remove(8);// 抬价通过
			list_map.remove(9);// 待审核
			list_map.remove(10);// 审核中
			list_map.remove(11);// 通过			
		}
		if (type == ListType.AD_SPECIAL) {
			list_map.remove(5);// 正在进行
			list_map.remove(6);// 任务结束
			list_map.remove(7);// 拒绝领取
			list_map.remove(8);// 抬价通过
			list_map.remove(9);// 待审核
			list_map.remove(10);// 审核中
			list_map.remove(11);// 通过
		}
		if(type == ListType.MINE_COSTS){
			list_map.remove(1);// 等待领取
			list_map.remove(2);// 抬价待定
			list_map.remove(3);// 抬价拒绝
			list_map.remove(4);// 抬价通过
			list_map.remove(7);// 拒绝领取
			list_map.remove(8);// 抬价通过
			list_map.remove(9);// 待审核
			list_map.remove(10);// 审核中
			list_map.remove(11);// 通过
		}
		return list_map;
	}
	
	/**
	 * 广告所有状态
	 */
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, String> getAllAdStatus(Object type) {
		// Type is ignored. After key 1 is dropped the options are keys 0, 2, 3, 4 and 5, so each
		// remaining key is still the label's index in the list above.
		Map<Integer, String> list_map = new HashMap<Integer, String>();
		List<String> list_kind = Arrays.asList("全部状态", "保存中","待审核","审核通过","未通过","审核中");
		for (int i = 0; i < list_kind.size(); i++) {
			list_map.put(i, list_kind.get(i));
		}
		list_map.remove(1);// 删除保存中

		return list_map;
	}
	
	/**
	 * 所有种类
	 */
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, String> getAllzhonglei(Object type) {
		// Type is ignored, and all four labels stay, keyed 0 to 3.
		Map<Integer, String> list_map = new HashMap<Integer, String>();
		List<String> list_kind = Arrays.asList("全部类型", "公开任务", "群任务", "特邀任务");
		for (int i = 0; i < list_kind.size(); i++) {
			list_map.put(i, list_kind.get(i));
		}

		return list_map;
	}
	/**
	 * The annotation only silences Android lint's advice to use SparseArray for Integer keys, as
	 * on most builders here.
	 */
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, String> getAllKind(Object type) {
		// LinkedHashMap keeps the "all" entry first and the ad types in the order the database
		// returns them; keys are ad type ids, not positions.
		Map<Integer, String> list_map =new LinkedHashMap<Integer, String>();
		list_map.put(0, "全部分类");
		// 分类来自本地数据库中的广告类型
		if(DBManager.get().queryAdType().size() != 0){
			List<AdKind> mList = DBManager.get().queryAdType();
			for(int m=0;m<mList.size();m++){
				AdKind adKind =mList.get(m);
				// A type whose id is 0 replaces the label at key 0 but keeps that entry first.
				// When ids repeat, the last name wins.
				list_map.put(adKind.getId(), adKind.getName());
			}
		}
		return list_map;
	}
	/***
	 * 任务大厅
	 */
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, String> getAllMoren(Object type) {
		// Thirteen sort labels keyed 0 to 12; each branch removes the sorts its screen lacks.
		Map<Integer, String> list_map = new HashMap<Integer, String>();
		List<String> list_kind = Arrays.asList("默认排序", "预算升序", "预算降序",
				"收益升序", "收益降序", "提交时间升序", "提交时间降序", "热度升序", "热度降序", "总成本升序", "总成本降序",
				"阅读数从高到低","转发数从低到高");
		for (int i = 0; i < list_kind.size(); i++) {
			list_map.put(i, list_kind.get(i));
		}
		// Leaves keys 0, 1 and 2: the default sort plus the two budget sorts.
		if (type == ListType.SP_GROUPRP) {// 群任务
			list_map.remove(3);// 收益升序
			list_map.remove(4);// 收益降序
			list_map.remove(5);// 提交时间升序
			list_map.remove(6);// 提交时间降序
			list_map.remove(7);// 热度升序
			list_map.remove(8);// 热度降序
			list_map.remove(9);// 总成本升序
			list_map.remove(10);// 总成本降序
			list_map.remove(11);// 阅读数从高到低
			list_map.remove(12);// 转发数从低到高
		}
		// The following block removes keys 3 to 12 as well, so SP_SPECIALRP ends with keys 0, 1
		// and 2.
		if (type == ListType.SP_SPECIALRP) {// 特邀任务
			list_map.remove(3);// 收益升序
			list_map.remove(4);// 收益降序
			list_map.remove(5);// 提交时间升序
			list_map.remove(6);// 提交时间降序
			list_map.remove(9);// 总成本升序
			list_map.remove(10);// 总成本降序
			list_map.remove(11);// 阅读数从高到低
			list_map.remove(12);// 转发数从低到高
			
		}
		if (type == ListType.SP_SPECIALRP) {// 特邀任务
			list_map.remove(3);// 收益升序
			list_map.remove(4);// 收益降序
			list_map.remove(5);// 提交时间升序
			list_map.remove(6);// 提交时间降序
			list_map.remove(7);// 热度升序
			list_map.remove(8);// 热度降序
			list_map.remove(9);// 总成本升序
			list_map.remove(10);// 总成本降序
			list_map.remove(11);// 阅读数从高到低
			list_map.remove(12);// 转发数从低到高
		}
		// Keeps keys 0, 3, 4, 7 and 8: the default, the income sorts and the heat sorts.
		if (type == ListType.SP_MINERP) {// 我的任务
			list_map.remove(1);// 预算升序
			list_map.remove(2);// 预算降序
			list_map.remove(5);// 提交时间升序
			list_map.remove(6);// 提交时间降序
			list_map.remove(9);// 总成本升序
			list_map.remove(10);// 总成本降序
			list_map.remove(11);// 阅读数从高到低
			list_map.remove(12);// 转发数从低到高
		}
		// Keeps key 0 and keys 7 to 12.
		if(type == ListType.BENEFIT_WAT){//待赚的钱
			list_map.remove(1);// 预算升序
			list_map.remove(2);// 预算降序
			list_map.remove(3);// 收益升序
			list_map.remove(4);// 收益降序
			list_map.remove(5);// 提交时间升序
			list_map.remove(6);// 提交时间降序
		}
		// Keeps keys 0, 1 and 2.
		if (type == ListType.SP_SEARCHRP) {// 任务搜索
			list_map.remove(3);// 收益升序
			list_map.remove(4);// 收益降序
			list_map.remove(5);// 提交时间升序
			list_map.remove(6);// 提交时间降序
			list_map.remove(7);// 热度升序
			list_map.remove(8);// 热度降序
			list_map.remove(9);// 总成本升序
			list_map.remove(10);// 总成本降序
			list_map.remove(11);// 阅读数从高到低
			list_map.remove(12);// 转发数从低到高

		}
		// Keeps keys 0, 3 and 4.
		if(type ==ListType.MINE_INCOME){//我的收益
			list_map.remove(1);// 预算升序
			list_map.remove(2);// 预算降序
			list_map.remove(5);// 提交时间升序
			list_map.remove(6);// 提交时间降序
			list_map.remove(7);// 热度升序
			list_map.remove(8);// 热度降序
			list_map.remove(9);// 总成本升序
			list_map.remove(10);// 总成本降序
			list_map.remove(11);// 阅读数从高到低
			list_map.remove(12);// 转发数从低到高
		}
		return list_map;
	}
	//待赚的钱
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, String> getAllAdMoren2(Object type) {
		// Type is ignored and the keys are 0 to 2, so the time sorts here are keys 1 and 2, while
		// getAllMoren uses 5 and 6 for the same labels.
		Map<Integer, String> list_map = new HashMap<Integer, String>();
		List<String> list_kind = Arrays.asList("默认排序","提交时间升序", "提交时间降序"
				);
		for (int i = 0; i < list_kind.size(); i++) {
			list_map.put(i, list_kind.get(i));
		}
		return list_map;
	}
	//筛选达人条件
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, String> getAllAdMoren3(Object type) {
		// Type is ignored; seven labels keyed 0 to 6.
		Map<Integer, String> list_map = new HashMap<Integer, String>();
		List<String> list_kind = Arrays.asList("默认排序", "收益升序", "收益降序",
				"任务数升序", "任务数降序", "阅读数升序", "阅读数降序"
				);
		for (int i = 0; i < list_kind.size(); i++) {
			list_map.put(i, list_kind.get(i));
		}
		return list_map;
	}
	//派发任务完成
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, String> getAllAdMoren5(Object type) {
		Map<Integer, String> list_map = new HashMap<Integer, String>();
		List<String> list_kind = Arrays.asList("提交时间升序", "提交时间降序"
				);
		// Keys are set by hand to 1 and 2, and there is no key 0 default entry, so only the two
		// time sorts are offered. Type is ignored.
		list_map.put(1, list_kind.get(0));
		list_map.put(2, list_kind.get(1));
		return list_map;
	}
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, String> getAllAdMoren(Object type) {
		// Fifteen labels keyed 0 to 14. Keys 7 and 9 carry the same label, so they can be told
		// apart only by key.
		Map<Integer, String> list_map = new HashMap<Integer, String>();
		List<String> list_kind = Arrays.asList("默认排序", "预算升序", "预算降序",
				"提交时间升序", "提交时间降序", "总成本升序", "总成本降序","阅读数升序","按阅读数升序", "阅读数升序",
				"阅读数降序","转发数升序","转发数降序","发布时间升序","发布时间降序");
		for (int i = 0; i < list_kind.size(); i++) {
			list_map.put(i, list_kind.get(i));
		}
		// Only key 1 goes, leaving key 0 and keys 2 to 14.
		if (type == ListType.AD_SEND) {
			list_map.remove(1);// 预算升序
		}
		// Keeps keys 0, 5 and 6: the default and the total-cost sorts. AD_GROUP below ends the
		// same way.
		if (type == ListType.AD_MINE) {
			list_map.remove(1);// 预算升序
			list_map.remove(2);// 预算降序
			list_map.remove(3);// 提交时间升序
			list_map.remove(4);// 提交时间降序
			list_map.remove(7);// 阅读数升序
			list_map.remove(8);// 按阅读数升序
			list_map.remove(9);// 阅读数升序
			list_map.remove(10);// 阅读数降序
			list_map.remove(11);// 转发数升序
			list_map.remove(12);// 转发数降序
			list_map.remove(13);// 发布时间升序
			list_map.remove(14);//发布时间降序
		}
		// Keeps keys 0, 1 and 2: the default and the budget sorts.
		if (type == ListType.AD_SPECIAL) {// 特邀任务
			list_map.remove(3);// 提交时间升序
			list_map.remove(4);// 提交时间降序
			list_map.remove(5);// 总成本升序
			list_map.remove(6);// 总成本降序
			list_map.remove(7);// 阅读数升序
			list_map.remove(8);// 按阅读数升序
			list_map.remove(9);// 阅读数升序
			list_map.remove(10);// 阅读数降序
			list_map.remove(11);// 转发数升序
			list_map.remove(12);// 转发数降序
			list_map.remove(13);// 发布时间升序
			list_map.remove(14);//发布时间降序

		}
		if (type == ListType.AD_GROUP) {
			list_map.remove(1);// 预算升序
			list_map.remove(2);// 预算降序
			list_map.remove(3);// 提交时间升序
			list_map.remove(4);// 提交时间降序
			list_map.remove(7);// 阅读数升序
			list_map.remove(8);// 按阅读数升序
			list_map.remove(9);// 阅读数升序
			list_map.remove(10);// 阅读数降序
			list_map.remove(11);// 转发数升序
			list_map.remove(12);// 转发数降序
			list_map.remove(13);// 发布时间升序
			list_map.remove(14);//发布时间降序
		}
		// Keeps key 0 and keys 9 to 14.
		if(type ==ListType.BENEFIT_ALREADY){
			list_map.remove(1);// 预算升序
			list_map.remove(2);// 预算降序
			list_map.remove(3);// 提交时间升序
			list_map.remove(4);// 提交时间降序
			list_map.remove(5);// 总成本升序
			list_map.remove(6);// 总成本降序
			list_map.remove(7);// 阅读数升序
			list_map.remove(8);// 按阅读数升序
		}
		return list_map;
	}
	@SuppressLint("UseSparseArrays")
	public static Map<Integer, String> getAllAdMoren4(Object type) {
		// Keys are chosen by hand, not by position: 0, then 5 to 8, and LinkedHashMap returns them
		// in that order. Type is ignored.
		LinkedHashMap<Integer, String> list_map = new LinkedHashMap<Integer, String>();
		list_map.put(0, "默认排序");
		list_map.put(5, "成本升序");
		list_map.put(6, "成本降序");
		list_map.put(7, "热度升序");
		list_map.put(8, "热度降序");
		return list_map;
	}
}
