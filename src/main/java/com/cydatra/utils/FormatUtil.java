/*
 * Checks registration input against an email pattern and a password length range.
 */
package com.cydatra.utils;

import java.util.regex.Pattern;

/**
 * 注册表单的格式检查。
 */
public class FormatUtil {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmail(String email) {
		return EMAIL.matcher(email).matches();
	}

	/** 密码长度 6 到 16 位 */
	public static boolean IsPasswLength(String pwd) {
		// Both ends are inclusive, and length counts UTF-16 chars.
		return pwd.length() >= 6 && pwd.length() <= 16;
	}
}
