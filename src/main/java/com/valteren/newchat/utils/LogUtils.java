/*
 * Logging facade that produces no output: the String-tag methods and e(String) have empty bodies.
 * The Class and Context overloads take the simple class name as the tag and forward to them, and
 * isDebug is never read.
 */
package com.valteren.newchat.utils;

import android.content.Context;

public class LogUtils {
	private static final boolean isDebug = false;

	public static void e(String str) {
	}

	public static void e(Class className, String str) {
		e(className.getSimpleName(), str);
	}

	public static void i(Class className, String str) {
		i(className.getSimpleName(), str);
	}

	public static void v(Class className, String str) {
		v(className.getSimpleName(), str);
	}

	public static void d(Class className, String str) {
		d(className.getSimpleName(), str);
	}

	public static void w(Class className, String str) {
		w(className.getSimpleName(), str);
	}

	public static void e(String TAG, String str) {
	}

	public static void i(String TAG, String str) {
	}

	public static void v(String TAG, String str) {
	}

	public static void d(String TAG, String str) {
	}

	public static void w(String TAG, String str) {
	}

	/**
	 * The tag is the runtime class of the Context, such as an Activity subclass, not the class
	 * that made the call.
	 */
	public static void e(Context context, String str) {
		e(context.getClass().getSimpleName(), str);
	}

	public static void i(Context context, String str) {
		i(context.getClass().getSimpleName(), str);
	}

	public static void v(Context context, String str) {
		v(context.getClass().getSimpleName(), str);
	}

	public static void d(Context context, String str) {
		d(context.getClass().getSimpleName(), str);
	}

	public static void w(Context context, String str) {
		w(context.getClass().getSimpleName(), str);
	}
}
