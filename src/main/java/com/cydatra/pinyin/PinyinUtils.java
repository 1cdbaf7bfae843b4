/*
 * Keeps one shared HanyuPinyinOutputFormat, configured once in the private constructor, and turns
 * a string into one token per char through PinyinHelper. getInstance creates the single instance
 * lazily under a lock; init only forces that creation.
 */
package com.cydatra.pinyin;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * 汉字转拼音（pinyin4j）：每个字一个小写、无声调的拼音，非汉字原样（小写）保留。
 */
public class PinyinUtils {
	private static PinyinUtils instance;
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private PinyinUtils() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * The context is not used; calling this early only moves the construction ahead of the first
	 * lookup.
	 */
	public static void init(Context context) {
		getInstance();
	}

	public static synchronized PinyinUtils getInstance() {
		if (instance == null) {
			instance = new PinyinUtils();
		}
		return instance;
	}

	public ArrayList<String> getPinyins(String words) {
		ArrayList<String> tokens = new ArrayList<String>();
		// Works per char, so the result always has words.length() entries; for example "A张" gives
		// [a, zhang].
		for (int i = 0; i < words.length(); i++) {
			char c = words.charAt(i);
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// A format error is only logged; that char then falls back to its lowercase self.
				e.printStackTrace();
			}
			// 多音字取第一个读音
			tokens.add(pinyins != null && pinyins.length > 0 ? pinyins[0]
					: String.valueOf(Character.toLowerCase(c)));
		}
		return tokens;
	}
}
