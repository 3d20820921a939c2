/*
 * Adapts a single-player game to the play_telecom payment SDK behind the SdkBase interface. init
 * compares the channel derived from the IMSI with play_telecom. On a mismatch it reports code 2
 * and starts no payment; otherwise it enables the exit view, initializes EgamePay and reports 0.
 * login works locally and stores fixed UIN and session strings. checkOrder maps the success,
 * failure and cancel callbacks onto order status 2 or 3 before calling checkOrderDone. Pause,
 * resume, more-games and exit are passed on to the SDK's helpers.
 */
package com.netease.ntunisdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.netease.ntunisdk.base.ConstProp;
import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 电信
 *
 */
public class SdkPlaySingle extends SdkBase {
	private static final String TAG = "UniSDK play_telecom single";

	public SdkPlaySingle(Context ctx) {
		super(ctx);
	}

	@Override
	public void init(OnFinishInitListener initListener) {
		String channel = getChannelByImsi();

		if(!channel.equals(getChannel())){
			Log.i(TAG, "miss play_telecom single init");
			initListener.finishInit(2);
			return;
		}

		// 带退出界面
		setPropInt("FEATURE_EXIT_VIEW", 1);
		Log.i(TAG, "try play_telecom single init");
		EgamePay.init(myCtx);
		initListener.finishInit(0);
	}

	//**************************单机版游戏************************************//
	@Override
	public void login(){//单机返回成功
		setPropStr("UIN", "PlayTelecomUid");
		setPropStr("SESSION", "PlayTelecomSession");
		setPropInt("LOGIN_STAT", ConstProp.E_LS_LOGIN_OK);
		loginDone(0);
	}

	@Override
	public void openManager() {
		// NO IMPL
	}

	@Override
	public void logout() {
		// NO IMPL
	}

	//**************************OPEN版游戏************************************//

	@Override
	public void checkOrder(final OrderInfo order) {
		String payCode=(String)order.getSdkPids().get(getChannel());
		// TextUtils.isEmpty is true for both null and "", so either one falls back to the product
		// id.
		if(TextUtils.isEmpty(payCode)){
			payCode=order.getProductId();
		}

		Log.i(TAG, String.format("try play_telecom single order, payCode=%s, orderId=%s, productName=%s", payCode, order.getOrderId(), order.getProductName()));
		HashMap<String,String> payParams = new HashMap<String,String>();
		// The SDK reads the pay code under toolsAlias and the product name under toolsDesc; each
		// callback reads the same keys back from params for logging.
		payParams.put("toolsAlias", payCode);
		payParams.put("toolsDesc", order.getProductName());

		EgamePay.pay(myCtx, payParams, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> params) {
				Log.i(TAG, String.format("play_telecom single order succ, payCode=%s, productName=%s", params.get("toolsAlias"), params.get("toolsDesc")));
				order.setOrderStatus(2);
				checkOrderDone(order);
			}

			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				// Failure and cancel both set status 3 but record different error reasons, so the
				// two outcomes stay distinguishable.
				Log.i(TAG, String.format("play_telecom single order failed, payCode=%s, productName=%s, errorInt=%d", params.get("toolsAlias"), params.get("toolsDesc"), errorInt));
				order.setOrderStatus(3);
				order.setOrderErrReason("pay failed");
				checkOrderDone(order);
			}

			@Override
			public void payCancel(Map<String, String> params) {
				Log.i(TAG, String.format("play_telecom single order cancel, payCode=%s, productName=%s", params.get("toolsAlias"), params.get("toolsDesc")));
				order.setOrderStatus(3);
				order.setOrderErrReason("user cancel");
				checkOrderDone(order);
			}
		});
	}

	@Override
	public String getChannel() {
		return getChannelSts();
	}

	public static String getChannelSts() {
		return "play_telecom";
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

	@Override
	public void sdkOnPause() {
		// myCtx is checked for null before a lifecycle event is passed on; with no context the
		// call does nothing.
		if(myCtx != null) {
			EgameAgent.onPause(myCtx);
		}
	}

	@Override
	public void sdkOnResume() {
		if(myCtx != null){
			EgameAgent.onResume(myCtx);
		}
	}

	@Override
	public void moreGame() {
		if(myCtx != null){
			CheckTool.more(myCtx);
		}
	}

	@Override
	public boolean openExitView() {
		CheckTool.exit(myCtx, new ExitCallBack() {
			@Override
			public void exit() {
				exitDone();
			}

			@Override
			public void cancel() {
			}
		});
		// Returns true because the SDK shows its own exit dialog; exitDone runs only when the user
		// confirms, and cancel does nothing.
		return true;
	}

	@Override
	public String getSDKVersion() {
		return "4.0.4.0";
	}
}
