package com.netease.ntunisdk.base;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the pay channels: one property store, the login state kept in it, and the callbacks
 * through which a channel tells the game that login, an order or exit is done.
 */
public abstract class SdkBase {
	private static final String TAG = "UniSDK Base";

	/**
	 * What the game learns from its pay channel.
	 */
	public interface Callback {
		void loginDone(int code);

		void checkOrderDone(OrderInfo order);

		void exitDone();
	}

	protected Context myCtx;
	/**
	 * Every property is kept as text; setPropInt stores an int through String.valueOf and
	 * getPropInt parses it back.
	 */
	private final Map<String, String> props = new HashMap<String, String>();
	private Callback callback;

	public SdkBase(Context ctx) {
		myCtx = ctx;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public abstract void init(OnFinishInitListener listener);

	public abstract void login();

	public abstract void logout();

	public abstract void openManager();

	public abstract void checkOrder(OrderInfo order);

	public abstract String getChannel();

	public abstract void upLoadUserInfo();

	public abstract String getLoginSession();

	public abstract String getLoginUid();

	public void sdkOnPause() {
	}

	public void sdkOnResume() {
	}

	public void moreGame() {
	}

	/**
	 * Shows the channel's own exit view, where it has one.
	 */
	public boolean openExitView() {
		return false;
	}

	public String getSDKVersion() {
		return "";
	}

	/**
	 * The game is closing: the login ends with it.
	 */
	public void exit() {
		// Only the stored login state is reset here; exitDone is not called.
		Log.i(TAG, getChannel() + " exit");
		setLoginStat(ConstProp.E_LS_NOT_LOGIN);
	}

	public String getDeviceId() {
		TelephonyManager tm = (TelephonyManager) myCtx.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = null;
		try {
			// getDeviceId throws SecurityException without the phone-state permission. The error
			// is logged and INVALID_DEVICE_ID is returned, as it is for a null id.
			deviceId = tm != null ? tm.getDeviceId() : null;
		} catch (SecurityException e) {
			Log.e(TAG, "no device id: " + e.getMessage());
		}
		return deviceId != null ? deviceId : ConstProp.INVALID_DEVICE_ID;
	}

	public void setPropInt(String key, int value) {
		props.put(key, String.valueOf(value));
	}

	/**
	 * A missing key makes props.get return null, and parseInt(null) throws NumberFormatException.
	 * Missing and non-numeric values therefore both give defaultValue.
	 */
	public int getPropInt(String key, int defaultValue) {
		try {
			return Integer.parseInt(props.get(key));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public void setPropStr(String key, String value) {
		props.put(key, value);
	}

	public String getPropStr(String key) {
		String value = props.get(key);
		return value != null ? value : "";
	}

	/**
	 * A login state that was never set counts as E_LS_NOT_LOGIN.
	 */
	public boolean hasLogin() {
		return getPropInt(ConstProp.LOGIN_STAT, ConstProp.E_LS_NOT_LOGIN) == ConstProp.E_LS_LOGIN_OK;
	}

	protected void setLoginStat(int stat) {
		setPropInt(ConstProp.LOGIN_STAT, stat);
	}

	/**
	 * With no Callback set, results are only logged and then dropped; the same holds for the two
	 * methods below.
	 */
	protected void loginDone(int code) {
		Log.i(TAG, getChannel() + " loginDone code=" + code);
		if (callback != null) {
			callback.loginDone(code);
		}
	}

	protected void checkOrderDone(OrderInfo order) {
		// order must not be null, because its id and status are read before the callback check.
		Log.i(TAG, getChannel() + " checkOrderDone orderId=" + order.getOrderId() + " status=" + order.getOrderStatus());
		if (callback != null) {
			callback.checkOrderDone(order);
		}
	}

	protected void exitDone() {
		Log.i(TAG, getChannel() + " exitDone");
		if (callback != null) {
			callback.exitDone();
		}
	}

	/**
	 * The channel of the SIM in the device, from its subscriber id.
	 */
	protected String getChannelByImsi() {
		TelephonyManager tm = (TelephonyManager) myCtx.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = null;
		try {
			imsi = tm != null ? tm.getSubscriberId() : null;
		} catch (SecurityException e) {
			Log.e(TAG, "no subscriber id: " + e.getMessage());
		}
		return getChannelById(imsi);
	}

	/**
	 * The pay channel of an operator, from a subscriber id or its leading operator code.
	 */
	public static String getChannelById(String id) {
		// Only the leading operator code matters. "460001234567890" and "460021234567890" both map
		// to g_10086. A null id and any other prefix give CHANNEL_UNKNOW.
		if (id == null) {
			return ConstProp.CHANNEL_UNKNOW;
		} else if (id.startsWith("46000") || id.startsWith("46002")) {
			return "g_10086";
		} else if (id.startsWith("46001")) {
			return "wo_app";
		} else if (id.startsWith("46003")) {
			return "play_telecom";
		}
		return ConstProp.CHANNEL_UNKNOW;
	}
}
