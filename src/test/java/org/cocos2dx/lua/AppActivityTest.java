package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.netease.ntunisdk.SdkUniPay;
import com.unicom.dcLoader.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/** Starts the manifest's launcher activity as a launcher would. */
	@SuppressWarnings("unchecked")
	public static ActivityController<AppActivity> launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		Class<AppActivity> cls = (Class<AppActivity>) Class.forName(launcher.activityInfo.name);
		return Robolectric.buildActivity(cls, main.setClassName(app, launcher.activityInfo.name)).setup();
	}

	@Test
	public void startsTheGameAndLogsInToThePackagesPayChannel() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof AppApplication);
		assertEquals("the Application ran wo_app's hook", "initSDK com.netease.TomJerry", ShadowLog.getLogsForTag("UnicomUtils").get(0).msg);
		assertTrue(Utils.getInstances().isInit());

		ActivityController<AppActivity> controller = launch();
		AppActivity activity = controller.get();
		assertSame(activity, AppActivity.getContext());
		assertSame(activity, AppActivity.activity);
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(3, shadowOf(am).getScheduledAlarms().size());

		assertTrue(activity.sdk instanceof SdkUniPay);
		assertTrue(activity.sdk.hasLogin());
		assertEquals("0", activity.sdk.getLoginUid());

		activity.finish();
		controller.pause().stop().destroy();
		assertFalse("exit ends the login", activity.sdk.hasLogin());
	}
}
