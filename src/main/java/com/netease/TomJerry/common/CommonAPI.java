/*
 * Looks up resources of the running package by their name, giving the numeric id of a string or
 * drawable, or a string's text.
 */
package com.netease.TomJerry.common;

import android.content.Context;

/**
 * Looks up the package's resources by name.
 */
public class CommonAPI {

	public static int getStringID(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	/**
	 * An unknown name makes getIdentifier return 0, and getString(0) then throws
	 * Resources.NotFoundException.
	 */
	public static String getString(Context context, String name) {
		return context.getResources().getString(getStringID(context, name));
	}

	public static int getImageID(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
