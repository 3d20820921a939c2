/*
 * Robolectric tests that launch the game activity and drive its message boxes, URL opening, script
 * API, notification alarms, device parameters and push receiver against Android's simulated
 * services. Each test starts from a freshly launched AppActivity. Results are read back through
 * Robolectric shadows: the queue of started activities, scheduled alarms, posted notifications and
 * log lines under fixed tags. Work that broadcasts and dialog clicks post to the main looper is
 * run with an explicit idle before each assertion.
 */
package com.netease.TomJerry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.netease.TomJerry.common.AlarmReceiver;
import com.netease.TomJerry.common.AlarmService;
import com.netease.TomJerry.common.CommonScriptAPI;
import com.netease.TomJerry.common.UpdateActivity;
import com.netease.h18.AppParams;
import com.netease.pushclient.PushClientReceiver;
import com.netease.pushclient.PushManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppActivityTest;
import org.cocos2dx.utils.MessageBoxActivity;
import org.cocos2dx.utils.Native;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
	private AppActivity game;
	private Application app;
	private NotificationManager notifications;

	@Before
	public void setUp() throws Exception {
		// The activity returned here is the one tests start activities from, and shadowOf(game)
		// reads those starts back.
		game = AppActivityTest.launch().get();
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Joins every message logged under the bridge tag, each followed by ';', so a whole sequence
	 * of Lua bridge calls compares as one string; two calls a and b give "a;b;".
	 */
	static String bridgeLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge");
		StringBuilder calls = new StringBuilder();
		for (ShadowLog.LogItem log : logs) {
			calls.append(log.msg).append(';');
		}
		return calls.toString();
	}

	/**
	 * confirm picks the two-button box and false picks the one-button tip; the started intent is
	 * then built into a set-up MessageBoxActivity so its dialog shows.
	 */
	private MessageBoxActivity openBox(boolean confirm, int callback) {
		if (confirm) {
			Native.showConfirmMessageBox("title", "text", callback);
		} else {
			Native.showTipMessageBox("title", "text", callback);
		}
		Intent intent = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(MessageBoxActivity.class, intent).setup().get();
	}

	@Test
	public void messageBoxesAnswerTheirCallbackAndClose() {
		// Each pair holds a button and the value the Lua callback must receive for it: positive
		// gives 1 and negative gives 0.
		int[][] answers = { { DialogInterface.BUTTON_POSITIVE, 1 }, { DialogInterface.BUTTON_NEGATIVE, 0 } };
		for (int[] answer : answers) {
			MessageBoxActivity box = openBox(true, 7);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("title", shadowOf(dialog).getTitle());
			assertEquals("text", shadowOf(dialog).getMessage());
			assertFalse(shadowOf(dialog).isCancelable());
			// Back must not dismiss the dialog, so the box is still open afterwards.
			box.onBackPressed();
			assertFalse(box.isFinishing());
			// Clearing the logs first leaves bridgeLog with only what the click causes.
			ShadowLog.clear();
			dialog.getButton(answer[0]).performClick();
			// The click's effects are posted to the main looper, so the looper is run before
			// checking.
			shadowOf(Looper.getMainLooper()).idle();
			// Callback 7 must get the answer and then be released, in exactly this order.
			assertEquals("callLuaFunctionWithString 7 " + answer[1] + ";releaseLuaFunction 7;", bridgeLog());
			assertTrue(box.isFinishing());
		}
		// The tip box's single button answers 0.
		MessageBoxActivity tip = openBox(false, 8);
		ShadowLog.clear();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("callLuaFunctionWithString 8 0;releaseLuaFunction 8;", bridgeLog());
		assertTrue(tip.isFinishing());
	}

	@Test
	public void openUrlStartsAViewIntent() {
		Native.openUrl("https://example.com/news");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/news", intent.getDataString());
	}

	@Test
	public void commonScriptApiAnswersFromThePackageAndStartsTheUpdate() {
		// Idling 5 seconds advances the simulated clock, and the asserted rise of exactly 5 shows
		// that uptime is counted in seconds.
		int uptime = CommonScriptAPI.getSystemUptime();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(uptime + 5, CommonScriptAPI.getSystemUptime());
		assertEquals("com.netease.TomJerry", CommonScriptAPI.getPackageName());
		assertEquals("1.0", CommonScriptAPI.getVersionName());
		assertEquals(1, CommonScriptAPI.getVersionCode());

		// The arguments reach the extras isDebug, msg, url, md5, name and callback in that order,
		// as the asserts below check.
		CommonScriptAPI.doAppUpdate(true, "new version", "http://127.0.0.1/app.apk", "abc", "game", 3);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(UpdateActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://127.0.0.1/app.apk", intent.getStringExtra("url"));
		assertEquals("abc", intent.getStringExtra("md5"));
		assertEquals("game", intent.getStringExtra("name"));
		assertEquals("new version", intent.getStringExtra("msg"));
		assertTrue(intent.getBooleanExtra("isDebug", false));
		assertEquals(3, intent.getIntExtra("callback", 0));
	}

	/**
	 * Returns the trigger time, as a Calendar in the default zone, of the first alarm whose
	 * PendingIntent carries the action, and fails when no alarm carries it.
	 */
	private static Calendar at(List<ShadowAlarmManager.ScheduledAlarm> alarms, String action) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(alarm.getTriggerAtMs());
				return c;
			}
		}
		throw new AssertionError("no alarm " + action);
	}

	@Test
	public void alarmServiceSchedulesThreeDailyAlarmsAndCancelsThem() {
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		AlarmService service = new AlarmService(app);
		// The launched activity's onCreate already scheduled alarms, so cancelling first makes the
		// count below see only this startAlarm.
		service.cancelAlarm();
		assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
		service.startAlarm();
		List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
		assertEquals(3, alarms.size());
		Calendar now = Calendar.getInstance();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
			// Each alarm repeats once a day and first fires in the future.
			assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
			assertTrue(alarm.getTriggerAtMs() > now.getTimeInMillis());
		}
		Calendar day = at(alarms, AlarmService.ALARM_DAY_ACTION);
		Calendar discount = at(alarms, AlarmService.ALARM_DISCOUNT_ACTION);
		Calendar everyday = at(alarms, AlarmService.ALARM_EVERYDAY_ACTION);
		// The day alarm fires at 12:30 on the next calendar day, the discount alarm at hour 22 and
		// the everyday alarm at hour 19.
		assertEquals(12, day.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, day.get(Calendar.MINUTE));
		now.add(Calendar.DATE, 1);
		assertEquals("tomorrow", now.get(Calendar.DAY_OF_YEAR), day.get(Calendar.DAY_OF_YEAR));
		assertEquals(22, discount.get(Calendar.HOUR_OF_DAY));
		assertEquals(19, everyday.get(Calendar.HOUR_OF_DAY));
		service.cancelAlarm();
		assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());

		// Stores 5 and then zeroes the field, so the later read must come from storage.
		storeDay(5);
		AlarmReceiver.dayPassed = 0;
		TimeZone zone = TimeZone.getDefault();
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// The offset makes local time about 15:00 now: at UTC hour 7 the offset is +8 hours,
		// giving local hour 15, so startAlarm runs after noon.
		TimeZone.setDefault(new SimpleTimeZone((15 - utcHour) * 3600000, "afternoon"));
		try {
			service.startAlarm();
		} finally {
			// The default zone is global to the JVM, so it is restored even when startAlarm
			// throws.
			TimeZone.setDefault(zone);
		}
		AlarmReceiver.readDayPassed();
		// Run after noon, startAlarm advances the stored count by one, from 5 to 6.
		assertEquals("after noon the stored count goes on", 6, AlarmReceiver.dayPassed);
	}

	/**
	 * Broadcasts the action to this package, runs the looper and returns the text of the first
	 * notification posted, or null when none is posted; any posted notification must carry the
	 * fixed title.
	 */
	private String alarm(String action) {
		notifications.cancelAll();
		app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> posted = shadowOf(notifications).getAllNotifications();
		if (posted.isEmpty()) {
			return null;
		}
		assertEquals("游戏提醒", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
		return posted.get(0).extras.getString(Notification.EXTRA_TEXT);
	}

	private static void storeDay(int day) {
		AlarmReceiver.dayPassed = day;
		AlarmReceiver.writeDayPassed();
	}

	@Test
	public void alarmReceiverNotifiesOnItsDaysAndNamesTheDiscountedRole() {
		assertEquals("今天的奖励已经准备好了，快来领取吧！", alarm(AlarmService.ALARM_EVERYDAY_ACTION));
		// With a stored count of 4 the day alarm posts its text; with 3 it posts nothing and
		// leaves the count as it is.
		storeDay(4);
		assertEquals("好久不见，快回来看看吧！", alarm(AlarmService.ALARM_DAY_ACTION));
		storeDay(3);
		assertEquals(null, alarm(AlarmService.ALARM_DAY_ACTION));
		assertEquals("the day alarm does not count days", 3, AlarmReceiver.dayPassed);

		// The Lua JSON gives role names, an owned flag per role (exist) and a discount list. With
		// the stored day at 1, discount[1] is 1, which picks the unowned Jerry.
		AlarmReceiver.getJsonSendFromLua("{\"day\":0,\"name\":[\"Tom\",\"Jerry\",\"Spike\"],\"exist\":[1,0,0],\"discount\":[0,1,2]}");
		storeDay(1);
		assertEquals("今日特惠角色：Jerry，快来看看吧！", alarm(AlarmService.ALARM_DISCOUNT_ACTION));
		// Clearing the JSON, the role names and the count in memory makes the receiver load them
		// again from the app's files, where the day is now 2 and gives Spike.
		AlarmReceiver.jsonData = "";
		AlarmReceiver.roleName = null;
		AlarmReceiver.dayPassed = 0;
		assertEquals("read back from the app's files", "今日特惠角色：Spike，快来看看吧！", alarm(AlarmService.ALARM_DISCOUNT_ACTION));
		// The next day's pick is Tom, who is marked owned, so no notification is posted.
		assertEquals("Tom is owned", null, alarm(AlarmService.ALARM_DISCOUNT_ACTION));
		AlarmReceiver.dayPassed = 0;
		AlarmReceiver.readDayPassed();
		// Three discount alarms moved the stored count from 1 to 4, including the one that posted
		// nothing.
		assertEquals(4, AlarmReceiver.dayPassed);

		AlarmReceiver.jsonData = "";
		AlarmReceiver.roleDiscount = null;
		// With the file deleted and the fields cleared, no role data is left anywhere.
		app.deleteFile("local_notification.dat");
		assertEquals("no roles stored", null, alarm(AlarmService.ALARM_DISCOUNT_ACTION));
		AlarmReceiver.getJsonSendFromLua("{\"day\":0,\"name\":[],\"exist\":[],\"discount\":[]}");
		assertEquals("no role on discount", null, alarm(AlarmService.ALARM_DISCOUNT_ACTION));
		AlarmReceiver.readDayPassed();
		// Both cases that posted nothing still advanced the count, from 4 to 6.
		assertEquals(6, AlarmReceiver.dayPassed);
	}

	private static String ipAddress() {
		try {
			// A SocketException becomes an AssertionError so it shows as a test failure without a
			// throws clause.
			return AppParams.getIPAddress();
		} catch (java.net.SocketException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void appParamsAnswerFromTheDevice() {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The device gets SIM country cn, a device id, a loopback wifi address with a MAC and an
		// active, connected wifi network.
		shadowOf(tm).setSimCountryIso("cn");
		shadowOf(tm).setDeviceId("862012345678901");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(java.net.InetAddress.getLoopbackAddress());
		shadowOf(wifi).setMacAddress("02:00:00:11:22:33");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNet = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Sets the type name by reflection so that getTypeName on this network returns "WIFI".
		ReflectionHelpers.setField(wifiNet, "mTypeName", "WIFI");
		shadowOf(cm).setActiveNetworkInfo(wifiNet);

		assertEquals("android", AppParams.getSystemName());
		assertEquals(Build.VERSION.RELEASE, AppParams.getSystemVersion());
		assertEquals(Build.MODEL, AppParams.getDeviceMode());
		assertEquals("cn", AppParams.getLocation());
		assertEquals("862012345678901", AppParams.getIdentifier());
		assertEquals("127.0.0.1", ipAddress());
		assertEquals("02:00:00:11:22:33", AppParams.getMacAddress());
		assertEquals("WIFI", AppParams.getNetType());

		// Each row is a subscriber id and the expected ISP text: null gives "unknown", the four
		// listed prefixes give an operator name, and any other id comes back unchanged.
		String[][] isps = { { null, "unknown" }, { "460001234567890", "China Mobile" }, { "460021234567890", "China Mobile" },
				{ "460011234567890", "China Unicom" }, { "460031234567890", "China Telecom" }, { "310260000000000", "310260000000000" } };
		for (String[] isp : isps) {
			shadowOf(tm).setSubscriberId(isp[0]);
			assertEquals(isp[1], AppParams.getISP());
		}

		// With both mobile and wifi disconnected the answer is the string "false"; reconnecting
		// wifi makes it "true".
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		assertEquals("false", AppParams.isNetworkAvailable());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiNet);
		assertEquals("true", AppParams.isNetworkAvailable());
	}

	@Test
	public void pushClientTakesANewDeviceIdAndPostsNotifyMessages() {
		app.sendBroadcast(new Intent(PushClientReceiver.ACTION_NEW_DEVID).setPackage(app.getPackageName())
				.putExtra(PushClientReceiver.EXTRA_DEV_ID, "dev-42"));
		shadowOf(Looper.getMainLooper()).idle();
		// The receiver's second log line records the new id, which must then be readable from both
		// PushManager and AppParams.
		assertEquals("regId:dev-42", ShadowLog.getLogsForTag("NGPush_MyPushClientReceiver").get(1).msg);
		assertEquals("dev-42", PushManager.getDevId());
		assertEquals("dev-42", AppParams.getRegid());

		notifications.cancelAll();
		// A notify-message broadcast must post a notification whose title and text are the
		// broadcast's title and message.
		app.sendBroadcast(new Intent(PushClientReceiver.ACTION_NOTIFY_MESSAGE).setPackage(app.getPackageName())
				.putExtra(PushClientReceiver.EXTRA_TITLE, "News").putExtra(PushClientReceiver.EXTRA_MSG, "A new level"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("NGPush_MyPushClientReceiver").get(3).msg.contains("A new level"));
		Notification posted = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("News", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("A new level", posted.extras.getString(Notification.EXTRA_TEXT));
	}
}
