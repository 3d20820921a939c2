/*
 * Logs each call, then hands the event name and string arguments to a native method.
 */
package com.netease.TomJerry.common;

import android.util.Log;

public class NativeCall {
	
	public static void call(String event_name, String ... args) {
		Log.d("TomJerry", "android onNativeCall!");
		nativeCall(event_name, args);
	}
	
	private static native void nativeCall(String event_name, String ... args);

}
