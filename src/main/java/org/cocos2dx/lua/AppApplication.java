package org.cocos2dx.lua;

import android.app.Application;
import android.content.Context;

import com.netease.TomJerry.common.CommonAPI;
import com.netease.ntunisdk.ApplicationChinaMobile;
import com.netease.ntunisdk.ApplicationWoApp;
import com.netease.ntunisdk.base.SdkApplication;

/**
 * The game's Application: runs the application hook of the package's pay channel, named by the
 * string resource mobile_pay_channel.
 */
public class AppApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// getString throws Resources.NotFoundException if the package lacks the mobile_pay_channel
		// string, which stops the application from starting.
		startChannel(CommonAPI.getString(this, "mobile_pay_channel"));
	}

	// Channels without an application hook (play_telecom) have nothing to run here.
	void startChannel(String channel) {
		Context ctx = getApplicationContext();
		// Both hooks are built on every launch, but only the one whose getChannel equals the
		// resource value runs. An unmatched name runs neither.
		for (SdkApplication app : new SdkApplication[] { new ApplicationWoApp(ctx), new ApplicationChinaMobile(ctx) }) {
			if (app.getChannel().equals(channel)) {
				app.handleOnApplicationOnCreate(ctx);
			}
		}
	}
}
