// Stand-in for China Unicom's pay SDK. No payment can be taken here: every payment answers unpaid
// (flag 2, failed) unless a test's own call sets payResult (1 paid, 3 cancelled); before initSDK
// every payment fails.
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
	private static final String TAG = "UnicomUtils";
	private static Utils instance;
	public static int payResult = 2;
	private boolean init = false;

	public interface UnipayPayResultListener {
		void PayResult(String code, int flag, int flag2, String error);
	}

	public static synchronized Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		init = true;
		Log.i(TAG, "initSDK " + context.getPackageName());
	}

	public boolean isInit() {
		return init;
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		Log.i(TAG, "pay " + paycode);
		answer(paycode, listener);
	}

	public void payOnline(Context context, String paycode, String paytype, String orderId, UnipayPayResultListener listener) {
		Log.i(TAG, "payOnline " + paycode + " " + paytype + " " + orderId);
		answer(paycode, listener);
	}

	private void answer(String paycode, UnipayPayResultListener listener) {
		int flag = init ? payResult : 2;
		listener.PayResult(paycode, flag, 0, flag == 1 ? "" : flag == 3 ? "cancelled" : "not paid");
	}

	public void MoreGame(Context context) {
		Log.i(TAG, "MoreGame " + context.getPackageName());
	}
}
