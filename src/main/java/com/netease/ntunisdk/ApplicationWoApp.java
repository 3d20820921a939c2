/*
 * Application hook for the wo_app channel. When the application is created, it starts the carrier
 * payment SDK with a listener that only logs the reported code, flags and error.
 */
package com.netease.ntunisdk;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.netease.ntunisdk.base.SdkApplication;
import com.unicom.dcLoader.Utils;

/**
 * 联通
 */
public class ApplicationWoApp extends SdkApplication {
	String TAG = "wo_app";

	public ApplicationWoApp(Context ctx) {
		super(ctx);
	}

	@Override
	public String getChannel() {
		return "wo_app";
	}

	@Override
	public void handleOnApplicationOnCreate(Context ctx) {
		Log.d(TAG, "初始化开始执行");
		// 初始化 SDK，回调只记录初始化结果
		Utils.getInstances().initSDK(ctx, new Utils.UnipayPayResultListener() {
			@Override
			public void PayResult(String code, int flag, int flag1,
					String error) {
				Log.d(TAG, "初始化已经执行" + "|code=" + code + "|flag=" + flag
						+ "|flag1=" + flag1 + "|error=" + error);

			}
		});

	}

	/**
	 * Finds the current process's name by matching its pid against the running app processes, and
	 * returns an empty string when none matches.
	 */
	String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
				.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return "";
	}
}
