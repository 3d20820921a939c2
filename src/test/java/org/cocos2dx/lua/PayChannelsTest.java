/*
 * Tests PayPorts against the three pay channels the game can switch to at run time: wo_app,
 * play_telecom and g_10086. Their billing libraries log each call and answer from a static
 * payResult field. setUp launches the game and registers gold, which has a pay code per channel,
 * and gem, which has none. Each test picks a channel with useChannel and reads what was billed
 * from the last log line under that library's tag. buyTool returns "2" for paid and "3" for unpaid
 * or cancelled, the same value getRt gives afterwards.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.netease.h18.PayPorts;
import com.netease.ntunisdk.base.ConstProp;
import com.netease.ntunisdk.base.OrderInfo;
import com.unicom.dcLoader.Utils;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayChannelsTest {
	/**
	 * The codes and reason arrays in the tests are indexed in step with this order.
	 */
	private static final String[] CHANNELS = { "wo_app", "play_telecom", "g_10086" };
	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void setUp() throws Exception {
		controller = AppActivityTest.launch();
		activity = controller.get();
		// Pairs of channel and pay code, then the product id gold, its name and "6"; mm_10086 is
		// registered but no test selects it.
		PayPorts.registerProduct("play_telecom", "T01", "wo_app", "U01", "mm_10086", "M01", "g_10086", "G01", "gold", "Gold", "6");
		// gem has no channel codes, so billing falls back to the product id, as the first test
		// checks.
		PayPorts.registerNeteaseProduct("gem", "Gem", "1");
	}

	@After
	public void resetBilling() {
		// The payResult fields are static and outlive a test; restoring the defaults keeps one
		// test's paid answer from reaching the next, and the unpaid test also calls this inside
		// its loop.
		GameInterface.payResult = 2;
		EgamePay.payResult = EgamePay.FAILED;
		Utils.payResult = 2;
	}

	/** Creates the channel as AppActivity creates its own; play_telecom gets a China Telecom SIM. */
	private void useChannel(String channel) {
		if (channel.equals("play_telecom")) {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			// Without this subscriber id play_telecom's init answers code 2 and no login happens,
			// as eachChannelInitsAndLogsIn checks first.
			shadowOf(tm).setSubscriberId("460030123456789");
		}
		activity.startSdk(channel);
	}

	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		// Null when the tag has no lines, so a test can assert that a library was never called.
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	/** What the channel's billing stand-in was asked to bill. */
	private static String billed(String channel) {
		if (channel.equals("wo_app")) {
			return lastLog("UnicomUtils");
		}
		return channel.equals("play_telecom") ? lastLog("EgamePay") : lastLog("GameInterface");
	}

	private static void setPayResult(String channel, int result) {
		// All three fields are set at once; only the active channel's library is called by
		// buyTool.
		Utils.payResult = result;
		EgamePay.payResult = result;
		GameInterface.payResult = result;
	}

	@Test
	public void registeredProductsBillTheActiveChannelsPayCodeElseTheProductId() {
		String[] codes = { "U01", "T01", "G01" };
		for (int i = 0; i < CHANNELS.length; i++) {
			useChannel(CHANNELS[i]);
			PayPorts.buyTool("gold", "a bag of gold", "1", "1");
			// gold must bill the channel's own code, for example U01 on wo_app, and gem its
			// product id.
			assertTrue(billed(CHANNELS[i]), billed(CHANNELS[i]).contains(codes[i]));
			PayPorts.buyTool("gem", "a gem", "1", "1");
			assertTrue(billed(CHANNELS[i]), billed(CHANNELS[i]).contains("gem"));
		}
	}

	@Test
	public void buyToolAnswersUnpaidUntilTheBillingAnswersPaid() {
		for (String channel : CHANNELS) {
			useChannel(channel);
			// With the default answer the purchase is unpaid: "3" is both returned and kept by
			// getRt, and a 16-character serial is made.
			assertEquals("3", PayPorts.buyTool("gold", "a bag of gold", "2", "7"));
			assertEquals("3", PayPorts.getRt());
			String sn = PayPorts.getSN();
			assertEquals(16, sn.length());
			if (channel.equals("g_10086")) {
				// The log shows the code, the serial as the cp parameter and 7 as payUi, so the
				// fourth buyTool argument reaches the billing call.
				assertEquals("doBilling G01 " + sn + " 7", billed(channel));
			}

			setPayResult(channel, 1);
			assertEquals("2", PayPorts.buyTool("gold", "a bag of gold", "2", "1"));
			// Each purchase gets a new serial.
			assertNotEquals(sn, PayPorts.getSN());
			assertEquals("2", PayPorts.getRt());
			resetBilling();
		}
	}

	@Test
	public void failedAndCancelledPaymentsKeepTheirReasons() {
		// Reasons in CHANNELS order; g_10086 gives empty ones, and both failure and cancel are
		// logged with status=3.
		String[] failed = { "购买失败", "pay failed", "" };
		String[] cancelled = { "用户已取消购买", "user cancel", "" };
		for (int i = 0; i < CHANNELS.length; i++) {
			resetBilling();
			useChannel(CHANNELS[i]);
			PayPorts.buyTool("gold", "a bag of gold", "1", "1");
			assertTrue(lastLog("AppActivity").endsWith("status=3 " + failed[i]));
			// 3 is EgamePay.CANCELLED; the other channels are expected to read it as a cancel too.
			setPayResult(CHANNELS[i], 3);
			assertEquals("3", PayPorts.buyTool("gold", "a bag of gold", "1", "1"));
			assertTrue(lastLog("AppActivity").endsWith("status=3 " + cancelled[i]));
		}
	}

	@Test
	public void chinaMobileRefusesAnOrderIdThatIsNot16Long() {
		useChannel("g_10086");
		OrderInfo order = new OrderInfo("gold");
		// A 3-character id is refused before billing with status 3 and a fixed reason, which getRt
		// then also reports.
		order.setOrderId("123");
		activity.sdk.checkOrder(order);
		assertEquals(3, order.getOrderStatus());
		assertEquals("order id length is err!", order.getOrderErrReason());
		assertEquals("3", PayPorts.getRt());
	}

	@Test
	public void eachChannelInitsAndLogsIn() {
		// Started without the subscriber id that useChannel sets: init ends with code 2, an empty
		// uid and a not_login session.
		activity.startSdk("play_telecom");
		assertEquals("code 2: not a China Telecom SIM", "finishInit code=2", lastLog("AppActivity"));
		assertFalse(activity.sdk.hasLogin());
		assertEquals("", activity.sdk.getLoginUid());
		assertEquals("not_login", activity.sdk.getLoginSession());

		useChannel("play_telecom");
		assertTrue(activity.sdk.hasLogin());
		assertEquals("PlayTelecomUid", activity.sdk.getLoginUid());
		assertEquals("PlayTelecomSession", activity.sdk.getLoginSession());

		useChannel("g_10086");
		assertTrue(activity.sdk.hasLogin());
		assertEquals("0", activity.sdk.getLoginUid());
		// g_10086 logs in with uid "0" and a 16-character session.
		assertEquals(16, activity.sdk.getLoginSession().length());

		useChannel("wo_app");
		assertTrue(activity.sdk.hasLogin());
		assertEquals("sid", activity.sdk.getLoginSession());
	}

	@Test
	public void uniPayFailsOrdersBeforeInitAndPaysOnlineUnlessLianyun() throws Exception {
		// No useChannel call, so this uses the default wo_app channel. Reflection clears the
		// library's private init flag: buyTool answers 3 and writes no UnicomUtils line, and the
		// flag is restored before billing is checked.
		Field init = Utils.class.getDeclaredField("init");
		init.setAccessible(true);
		init.set(Utils.getInstances(), false);
		ShadowLog.clear();
		assertEquals("failed, with no pay call", "3", PayPorts.buyTool("gold", "a bag of gold", "1", "1"));
		assertNull(lastLog("UnicomUtils"));
		init.set(Utils.getInstances(), true);

		PayPorts.buyTool("gold", "a bag of gold", "1", "1");
		assertEquals("pay U01", lastLog("UnicomUtils"));
		// With LIANYUN 0 and PAYTYPE "1" the call becomes payOnline, carrying the code, the pay
		// type and the order's serial.
		activity.sdk.setPropInt(ConstProp.LIANYUN, 0);
		activity.sdk.setPropStr(ConstProp.PAYTYPE, "1");
		PayPorts.buyTool("gold", "a bag of gold", "1", "1");
		assertEquals("payOnline U01 1 " + PayPorts.getSN(), lastLog("UnicomUtils"));
	}

	private static void answerExitView(int button) {
		// Idles before reading so the exit view posted to the main thread is showing, and after
		// the click so its callback has run.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tryExitShowsTheChannelsExitViewAndClosesOnlyOnConfirm() throws Exception {
		for (String channel : new String[] { "play_telecom", "g_10086" }) {
			useChannel(channel);
			assertTrue(PayPorts.isExitView());
			PayPorts.tryExit();
			answerExitView(DialogInterface.BUTTON_NEGATIVE);
			assertFalse(activity.isFinishing());
			PayPorts.tryExit();
			answerExitView(DialogInterface.BUTTON_POSITIVE);
			assertTrue(activity.isFinishing());
			// A confirmed exit finishes the activity, so a fresh one is launched; the default
			// channel wo_app of the last launch is what the checks after the loop rely on.
			controller = AppActivityTest.launch();
			activity = controller.get();
		}
		assertFalse("wo_app has no exit view", PayPorts.isExitView());
		// With no exit view, tryExit finishes the activity at once.
		PayPorts.tryExit();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseResumeAndMoreGameReachTheBilling() {
		useChannel("play_telecom");
		controller.pause();
		// Lifecycle calls reach play_telecom's agent with the activity's class name.
		assertEquals("onPause " + AppActivity.class.getName(), lastLog("EgameAgent"));
		controller.resume();
		assertEquals("onResume " + AppActivity.class.getName(), lastLog("EgameAgent"));
		// moreGame goes to each channel's own library: CheckTool for play_telecom, UnicomUtils for
		// wo_app.
		activity.sdk.moreGame();
		assertEquals("more com.netease.TomJerry", lastLog("CheckTool"));
		useChannel("wo_app");
		activity.sdk.moreGame();
		assertEquals("MoreGame com.netease.TomJerry", lastLog("UnicomUtils"));
	}

	@Test
	public void channelFactsComeFromTheResourcesAndTheOperatorCode() {
		assertEquals("wo_app", PayPorts.getPayChannel());
		assertEquals("single", PayPorts.getPackageType());
		// getChannelById maps a 15-digit or 5-digit operator id to a channel and an id it does not
		// know to CHANNEL_UNKNOW.
		assertEquals("g_10086", PayPorts.getChannelById("460021234567890"));
		assertEquals("wo_app", PayPorts.getChannelById("46001"));
		assertEquals("play_telecom", PayPorts.getChannelById("460031234567890"));
		assertEquals(ConstProp.CHANNEL_UNKNOW, PayPorts.getChannelById("310260000000000"));
	}

	@Test
	public void chinaMobilesApplicationHookLoadsItsLibrary() {
		((AppApplication) RuntimeEnvironment.getApplication()).startChannel("g_10086");
		// Starting the channel from the Application rather than the activity is expected to log
		// the library load under g_10086_single.
		assertEquals("end load so megjb", lastLog("g_10086_single"));
	}
}
