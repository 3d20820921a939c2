// Stand-in for China Telecom's Egame pay SDK. No payment can be taken here: every payment answers
// unpaid (failed) unless a test's own call sets payResult to PAID or CANCELLED.
package cn.egame.terminal.paysdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class EgamePay {
	private static final String TAG = "EgamePay";
	public static final int PAID = 1;
	public static final int FAILED = 2;
	public static final int CANCELLED = 3;
	public static int payResult = FAILED;
	private static boolean initialized = false;

	public static void init(Context context) {
		initialized = true;
		Log.i(TAG, "init " + context.getPackageName());
	}

	public static void pay(Context context, HashMap<String, String> params, EgamePayListener listener) {
		Log.i(TAG, "pay " + params);
		int result = initialized ? payResult : FAILED;
		if (result == PAID) {
			listener.paySuccess(params);
		} else if (result == CANCELLED) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, initialized ? -1 : -2);
		}
	}
}
