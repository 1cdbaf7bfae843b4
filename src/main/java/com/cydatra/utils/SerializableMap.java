/*
 * Wraps an ordered map so that it can be put into an Intent as a Serializable.
 */
package com.cydatra.utils;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 可放进 Intent 的图片表：键为图片位置的 hashCode，值为本地路径或网址。getMap() 返回同一个表。
 */
public class SerializableMap implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * This is null until setMap is called. Getter and setter share this reference, so changes show
	 * on both sides.
	 */
	LinkedHashMap<Integer, String> map;

	public LinkedHashMap<Integer, String> getMap() {
		return map;
	}

	public void setMap(LinkedHashMap<Integer, String> map) {
		this.map = map;
	}
}
