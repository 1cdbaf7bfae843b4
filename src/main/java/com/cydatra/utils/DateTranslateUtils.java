/*
 * Turns numbers given as floats or numeric strings into two-decimal text: amounts are divided by
 * 100, and a ratio is given as a percentage.
 */
package com.cydatra.utils;

import java.text.DecimalFormat;

/**
 * 时间\数据转换
 *
 */
public class DateTranslateUtils {

	// 将穷取整的浮点型 /100
	public static String getResult(float s) {
		// 100保留两位小数0.00
		float k = s / 100;
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(k);
	}

	// 将穷取整的浮点型 /100
	public static String getResult(String s) {
		// 100保留两位小数0.00
		float b = Float.parseFloat(s);
		float k = b / 100;
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(k);
	}

	/**
	 * 所占比例
	 */
	public static String mathProportion(String x, String y) {
		String k;
		float a = Float.valueOf(x).floatValue();
		float b = Float.valueOf(y).floatValue();
		// A zero divisor returns the bare string "0" without formatting. Otherwise, for example, x
		// "1" and y "4" give 25.00.
		if (b == 0) {
			k = "0";
		} else {
			float z = a / b * 100;// 所占比例 形成比例
			// 100保留两位小数0.00
			DecimalFormat df = new DecimalFormat("0.00");
			k = df.format(z);
		}

		return k;

	}
}
