/*
 * Tests the game's start-up under Robolectric: the Application's init, the launcher activity with
 * its alarms and default pay-channel login, and the day and role notification flow. launch() is
 * the shared entry point other tests use to get a running AppActivity. It resolves the launcher
 * from the manifest instead of naming a class. The second test writes day_pass.dat before
 * launching, hands a role JSON string over as Lua would, and checks the notification that a
 * discount broadcast posts.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.netease.TomJerry.common.AlarmReceiver;
import com.netease.TomJerry.common.AlarmService;
import com.netease.ntunisdk.SdkUniPay;
import com.unicom.dcLoader.Utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;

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
		// Resolves MAIN/LAUNCHER within the app's own package and starts that class with the same
		// intent a launcher would send; setup() drives create, start and resume.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		// The unchecked cast is only checked when the controller's activity is used as an
		// AppActivity.
		Class<AppActivity> cls = (Class<AppActivity>) Class.forName(launcher.activityInfo.name);
		return Robolectric.buildActivity(cls, main.setClassName(app, launcher.activityInfo.name)).setup();
	}

	@Test
	public void startsTheGameAndLogsInToThePackagesPayChannel() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof AppApplication);
		// The first UnicomUtils line must be the init with the package name, written while the
		// Application started, before any activity ran.
		assertEquals("the Application ran wo_app's hook", "initSDK com.netease.TomJerry", ShadowLog.getLogsForTag("UnicomUtils").get(0).msg);
		assertTrue(Utils.getInstances().isInit());

		ActivityController<AppActivity> controller = launch();
		AppActivity activity = controller.get();
		assertSame(activity, AppActivity.getContext());
		assertSame(activity, AppActivity.activity);
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Three alarms are expected once the activity has started.
		assertEquals(3, shadowOf(am).getScheduledAlarms().size());

		assertTrue(activity.sdk instanceof SdkUniPay);
		assertTrue(activity.sdk.hasLogin());
		assertEquals("0", activity.sdk.getLoginUid());

		activity.finish();
		// Logout is expected only after finish and the full pause, stop and destroy sequence.
		controller.pause().stop().destroy();
		assertFalse("exit ends the login", activity.sdk.hasLogin());
	}

	@Test
	public void theStartCountsDaysAnewAndStoresTheRolesFromLua() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DataOutputStream out = new DataOutputStream(app.openFileOutput("day_pass.dat", Context.MODE_PRIVATE));
		out.writeInt(6);
		out.close();
		// With 6 stored before launch, the expected role is R0 before 12:00 and R1 from 12:00, so
		// the expected role does not depend on the stored 6.
		String today = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12 ? "R1" : "R0";
		launch();
		String roles = "{\"day\":0,\"name\":[\"R0\",\"R1\",\"R2\",\"R3\",\"R4\",\"R5\",\"R6\",\"R7\"],\"exist\":[0,0,0,0,0,0,0,0],\"discount\":[0,1,2,3,4,5,6,7]}";
		AlarmReceiver.getJsonSendFromLua(roles);
		DataInputStream in = new DataInputStream(app.openFileInput("local_notification.dat"));
		// readUTF must give back the exact string, so the role JSON is stored unchanged in
		// writeUTF's length-prefixed format.
		assertEquals(roles, in.readUTF());
		in.close();

		app.sendBroadcast(new Intent(AlarmService.ALARM_DISCOUNT_ACTION).setPackage(app.getPackageName()));
		// Idling the main looper lets the receiver run and post the notification before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification posted = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("今日特惠角色：" + today + "，快来看看吧！", posted.extras.getString(Notification.EXTRA_TEXT));
	}
}
