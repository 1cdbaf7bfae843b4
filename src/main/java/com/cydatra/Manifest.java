package com.cydatra;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
	/**
	 * Permission name strings for this package, fixed when the app is built.
	 */
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.cydatra.permission.JPUSH_MESSAGE";
		public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
	}
}
