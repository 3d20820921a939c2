/*
 * Adapts a single-player game to the g_10086 billing SDK behind the SdkBase interface. init sets
 * the feature flags, stores a fresh 16-character session id in the static sid, reports success and
 * then initializes GameInterface. login needs no server: it records UIN "0", that sid and the
 * device id before signalling success, so init must run first or the session stays empty.
 * checkOrder validates the order id, picks a pay code and hands the order to
 * GameInterface.doBilling, whose callback sets the order status and calls checkOrderDone.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.netease.ntunisdk.base.ConstProp;
import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;

import java.util.Random;

/**
 * 中国移动单机
 *
 */
public class SdkChinaMobileSingle extends SdkBase {
	private static final String TAG = "g_10086_single";
	private static final String POSSIBLE_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * Shared by all instances; it is replaced on each init call and read by login.
	 */
	static String sid = "";

	public SdkChinaMobileSingle(Context ctx) {
		super(ctx);
	}

	@Override
	public void init(OnFinishInitListener initListner) {
		Log.i(TAG, "begin init...");
		setPropInt("FEATURE_HAS_LOGOUT", 0);
		setPropInt("FEATURE_HAS_MANAGER", 0);
		setPropInt("FEATURE_HAS_PAUSE_VIEW", 0);
		// The exit-view flag is 1 because openExitView shows the billing SDK's own exit dialog.
		setPropInt("FEATURE_EXIT_VIEW", 1);

		//****************单机需要 begin***********************

		sid = getRandomCharacter();
		// finishInit(0) is sent before GameInterface.initializeApp runs, so the listener hears of
		// success before billing is set up.
		initListner.finishInit(0);

		//****************单机需要 end***********************

		GameInterface.initializeApp((Activity) myCtx);
	}

	@Override
	public void login() {
		Log.i(TAG, "init login success. ");

		//****************单机需要 begin***********************
		setPropStr("UIN", "0");
		setPropStr("SESSION", sid);
		setPropStr("DEVICE_ID", getDeviceId());
		setLoginStat(ConstProp.E_LS_LOGIN_OK);
		loginDone(0);
		Log.i(TAG, "init SUCCESS_EXPLICIT loginDone success. ");
		//****************单机需要 end***********************

	}

	@Override
	public void openManager() {
		// NO IMPL
	}

	@Override
	public void logout() {
		// NO IMPL
	}

	@Override
	public boolean openExitView() {
		GameInterface.exit(myCtx, new GameInterface.GameExitCallback() {

			@Override
			public void onConfirmExit() {
				exitDone();
			}

			@Override
			public void onCancelExit() {
			}
		});
		// Returns true because GameInterface shows its own exit dialog; exitDone runs only on
		// confirm, and cancel does nothing.
		return true;
	}

	@Override
	public void exit() {
		//****************单机需要 begin***********************
		super.exit();
		//****************单机需要 end***********************
	}

	@Override
	public void checkOrder(final OrderInfo order) {
		//****************单机需要 begin***********************
		if (order.getOrderId().length() != 16) {
			Log.i(TAG, "order id length is err!");
			order.setOrderStatus(3);
			order.setOrderErrReason("order id length is err!");
			checkOrderDone(order);
		} else {

		String paycode=(String)order.getSdkPids().get(getChannel());
		// "".equals(null) is false, so both a missing and an empty channel code fall back to the
		// product id without a NullPointerException.
		if("".equals(paycode)||paycode==null){
			paycode=order.getProductId();
		}
			Log.i(TAG, "orderEtc="+order.getOrderEtc()+"|orderno="+order.getOrderId()+"|paycode="+paycode);
		// getOrderEtc must hold a decimal integer; otherwise Integer.valueOf throws
		// NumberFormatException.
		GameInterface.doBilling(myCtx, 1, Integer.valueOf(order.getOrderEtc()),
				paycode, order.getOrderId(),
				new GameInterface.IPayCallback() {

					@Override
					public void onResult(int resultCode, String billingIndex,
										 Object obj) {
						String result = "";
						// Code 1 sets status 2 (paid). Code 2 and every other code set status 3,
						// and each branch calls checkOrderDone exactly once.
						switch (resultCode) {
							case 1:
								result = "购买道具：[" + billingIndex + "] 成功！";
								Log.i(TAG, "pay success.");
								order.setOrderStatus(2);
								checkOrderDone(order);
								break;
							case 2:
								result = "购买道具：[" + billingIndex + "] 失败！";
								Log.i(TAG, "pay failed.  ");
								order.setOrderStatus(3);
								checkOrderDone(order);
								break;
							default:
								result = "购买道具：[" + billingIndex + "] 取消！";
								Log.i(TAG, "pay failed.  ");
								order.setOrderStatus(3);
								checkOrderDone(order);
								break;
						}
					}

				});

		//****************单机需要 end***********************
		}
	}

	@Override
	public String getChannel() {
		return getChannelSts();
	}

	public static String getChannelSts() {
		return "g_10086";
	}

	@Override
	public void upLoadUserInfo() {
		// NO IMPL
	}

	@Override
	public String getLoginSession() {
		return hasLogin() ? getPropStr("SESSION") : "not_login";
	}

	@Override
	public String getLoginUid() {
		return hasLogin() ? getPropStr("UIN") : "";
	}

	//************************extra methods********************
	//************************额外方法 仅单机需要********************
	// 生成 16 位互不重复的随机字符作为会话 ID
	private static String getRandomCharacter() {
		StringBuffer strbuf2 = new StringBuffer();
		int n = POSSIBLE_CHARS.length();
		Random rand = new Random();
		// bool marks which of the 62 characters are already taken, so each character appears at
		// most once in the result.
		boolean[] bool = new boolean[n];
		for (int i = 0; i < 16; i++) {
			int num;
			// Redraws until an unused index comes up; with only 16 picks from 62, a free index
			// always remains, so the loop ends.
			do {
				num = rand.nextInt(n);
			} while (bool[num]);
			bool[num] = true;
			strbuf2.append(POSSIBLE_CHARS.charAt(num));
		}
		return strbuf2.toString();
	}
}
