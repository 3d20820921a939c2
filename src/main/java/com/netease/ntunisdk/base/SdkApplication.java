package com.netease.ntunisdk.base;

import android.content.Context;

/**
 * The part of a pay channel that must run when the game's Application is created.
 */
public abstract class SdkApplication {
	protected Context myCtx;

	public SdkApplication(Context ctx) {
		myCtx = ctx;
	}

	public abstract String getChannel();

	/**
	 * AppApplication calls this from Application.onCreate with the application context, before any
	 * activity exists.
	 */
	public abstract void handleOnApplicationOnCreate(Context ctx);
}
