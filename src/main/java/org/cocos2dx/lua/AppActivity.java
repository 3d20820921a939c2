/*
 * Main activity that, when created, publishes itself through static fields, zeroes and stores the
 * alarm day count, schedules the alarms and starts the pay channel that PayPorts names. Scripts
 * then register products with their pay codes, place orders through buyTool and poll getSN and
 * getRt. The channel answers through the SdkBase.Callback methods, which update payRt or finish
 * the activity. Login runs only after channel init reports 0. The lifecycle hooks call sdk, so
 * they rely on onCreate having set it.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.netease.TomJerry.common.AlarmReceiver;
import com.netease.TomJerry.common.AlarmService;
import com.netease.h18.PayPorts;
import com.netease.ntunisdk.SdkChinaMobileSingle;
import com.netease.ntunisdk.SdkPlaySingle;
import com.netease.ntunisdk.SdkUniPay;
import com.netease.ntunisdk.base.ConstProp;
import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's main activity: schedules the local notifications, starts the package's pay channel
 * and carries the pay calls of the Lua scripts to it.
 */
public class AppActivity extends Activity implements OnFinishInitListener, SdkBase.Callback {
	private static final String TAG = "AppActivity";
	/**
	 * Set in onCreate so static callers can reach the live activity; it is null before the first
	 * onCreate.
	 */
	private static AppActivity context = null;
	public static Activity activity = null;
	/**
	 * Shared by all purchases; only its last three digits go into an order number.
	 */
	private static int serial = 0;

	/** Status of the last order as text: 0 while it is checked, 2 paid, 3 failed. */
	public String payRt = "";
	private String sn = "";
	SdkBase sdk = null;

	public static AppActivity getContext() {
		return context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = this;
		AlarmReceiver.context = this;
		// The day count is zeroed and stored before the alarms are scheduled, so each launch
		// starts the count again.
		AlarmReceiver.dayPassed = 0;
		AlarmReceiver.writeDayPassed();
		new AlarmService(this).startAlarm();
		// A channel name that startSdk does not know throws there and aborts onCreate.
		startSdk(PayPorts.getPayChannel());
	}

	/**
	 * Creates the pay channel of that name and inits it; login follows once init reports 0.
	 */
	void startSdk(String channel) {
		if ("wo_app".equals(channel)) {
			sdk = new SdkUniPay(this);
		} else if (SdkPlaySingle.getChannelSts().equals(channel)) {
			sdk = new SdkPlaySingle(this);
		} else if (SdkChinaMobileSingle.getChannelSts().equals(channel)) {
			sdk = new SdkChinaMobileSingle(this);
		} else {
			throw new IllegalArgumentException("unknown pay channel " + channel);
		}
		// Set before init so that loginDone, checkOrderDone and exitDone from the channel reach
		// this activity.
		sdk.setCallback(this);
		Log.i(TAG, "init pay channel " + sdk.getChannel());
		sdk.init(this);
	}

	@Override
	public void finishInit(int code) {
		Log.i(TAG, "finishInit code=" + code);
		// Any nonzero code leaves the game logged out, and nothing here retries the login.
		if (code == 0) {
			sdk.login();
		}
	}

	@Override
	public void loginDone(int code) {
		Log.i(TAG, "loginDone code=" + code + " logged in=" + sdk.hasLogin() + " uid=" + sdk.getLoginUid());
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdk.sdkOnPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.sdkOnResume();
	}

	@Override
	protected void onDestroy() {
		// exit runs before super.onDestroy and sets the channel's login state to not logged in.
		sdk.exit();
		super.onDestroy();
	}

	/**
	 * Each channel name keys its own pay code, in parameter order, so if two channel names are
	 * equal only the later code is kept.
	 */
	public void registerProduct(String play_telecom, String playcode1, String wo_app, String playcode2, String mm_10086, String playcode3, String g_10086, String playcode4, String id, String name, String price) {
		Map<String, String> pids = new HashMap<String, String>();
		pids.put(play_telecom, playcode1);
		pids.put(wo_app, playcode2);
		pids.put(mm_10086, playcode3);
		pids.put(g_10086, playcode4);
		OrderInfo.regProduct(id, name, price, pids);
	}

	public void registerNeteaseProduct(String id, String name, String price) {
		OrderInfo.regProduct(id, name, price, new HashMap<String, String>());
	}

	/**
	 * Orders toolNum of the registered product toolName under a fresh 16-character serial number;
	 * the channel's answer sets payRt.
	 */
	public void buyTool(String toolName, String toolDesc, String toolNum, String toolToken) {
		OrderInfo order = new OrderInfo(toolName);
		order.setOrderDesc(toolDesc);
		// A toolNum that is not a number throws NumberFormatException before any order reaches the
		// channel.
		order.setCount(Integer.parseInt(toolNum));
		order.setOrderEtc(toolToken);
		// The order number is 13 zero-padded digits of milliseconds followed by serial mod 1000 in
		// 3 digits. For example, time 123 and serial 1005 give 0000000000123005, and serial++ uses
		// the old value before counting up.
		sn = String.format("%013d%03d", System.currentTimeMillis(), serial++ % 1000);
		order.setOrderId(sn);
		// payRt becomes "0" before checkOrder, so a poll made while the channel works reads the
		// pending value until checkOrderDone replaces it.
		payRt = String.valueOf(order.getOrderStatus());
		Log.i(TAG, "buyTool " + toolName + " (" + order.getProductName() + ", " + order.getProductPrice() + ") x" + order.getCount() + " " + order.getOrderDesc() + " sn=" + sn);
		sdk.checkOrder(order);
	}

	@Override
	public void checkOrderDone(OrderInfo order) {
		Log.i(TAG, "checkOrderDone sn=" + order.getOrderId() + " status=" + order.getOrderStatus() + " " + order.getOrderErrReason());
		payRt = String.valueOf(order.getOrderStatus());
	}

	public String getSN() {
		return sn;
	}

	public String getRt() {
		return payRt;
	}

	public boolean isExitView() {
		// A missing or non-numeric MODE_EXIT_VIEW value parses as the default 0, so only a stored
		// 1 turns on the exit view.
		return sdk.getPropInt(ConstProp.MODE_EXIT_VIEW, 0) == 1;
	}

	/**
	 * Shows the channel's exit view where it has one; without one the game closes at once.
	 */
	public void tryExit() {
		if (isExitView()) {
			// The boolean that openExitView returns is not checked here.
			sdk.openExitView();
		} else {
			exitDone();
		}
	}

	@Override
	public void exitDone() {
		Log.i(TAG, "exitDone");
		// finish ends the activity, and its onDestroy then calls sdk.exit.
		finish();
	}

	public String getChannelById(String id) {
		return SdkBase.getChannelById(id);
	}
}
