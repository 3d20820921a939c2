/*
 * Adapts a payment library's Utils singleton to the SdkBase interface. init sets the feature flags
 * and initialises the library. login performs a fixed guest login. checkOrder turns an OrderInfo
 * into a pay or payOnline call, and the PayResultListener passed with that call writes the outcome
 * back onto the same order and hands it to checkOrderDone. Login data lives in SdkBase props, so
 * getLoginSession, getDeviceId and getLoginUid give real values only after login has stored them.
 * init must come first, because checkOrder rejects orders while Utils.isInit() is false.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.netease.ntunisdk.base.ConstProp;
import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.unicom.dcLoader.Utils;

public class SdkUniPay extends SdkBase {
	private static final String TAG = "wo_app"; 
	private boolean debugMode = false;
	/**
	 * Shared by all orders and overwritten by every checkOrder that passes the init check, so it
	 * holds the pay code of the latest order rather than a fixed default.
	 */
	private String paycode = "001";
	/**
	 * Replaced from the PAYTYPE prop on each checkOrder and used only by the payOnline branch.
	 */
	private String paytype = "1";
	
	/**
	 * Each instance is bound to one order, so every pay call gets its own listener and results
	 * from separate purchases cannot overwrite each other's order.
	 */
	class PayResultListener implements Utils.UnipayPayResultListener {
		PayResultListener(OrderInfo myorder) {
			this.myorder = myorder;
		}

		public OrderInfo myorder = null;
		@Override
		public void PayResult(String code, int flag, int leftday, String error) {
			Log.i(TAG, "code="+code+"|error="+error+"|flag="+flag+"|flag2="+leftday);
			// Flag 1 gives status 2. Flags 2 and 3 give status 3 plus a reason. Any other flag
			// leaves the order untouched, but it is still reported through checkOrderDone below.
			switch(flag)
			{
			case 1://购买成功
				this.myorder.setOrderStatus(2);
				break;
			case 2://购买失败
				this.myorder.setOrderStatus(3);
				this.myorder.setOrderErrReason("购买失败");
				break;
			case 3://用户已取消购买
				this.myorder.setOrderStatus(3);
				this.myorder.setOrderErrReason("用户已取消购买");
				break;
				default:
					break;
			}
			checkOrderDone(this.myorder);
		}

	}

	public SdkUniPay(Context ctx) {
		super(ctx);
	}

	public void init(OnFinishInitListener listener) {

		Log.i(TAG, "try netease init current thread:" + Thread.currentThread().getId());
		setPropInt(ConstProp.MODE_HAS_LOGOUT, 0);
		setPropInt(ConstProp.MODE_HAS_MANAGER, 0);
		setPropInt(ConstProp.MODE_NEED_UNITED_LOGIN, 0);
		setPropInt(ConstProp.MODE_HAS_GUEST, 1);

		// The listener given to initSDK carries no order. finishInit(0) is called straight after
		// initSDK returns, without consulting isInit().
		Utils.getInstances().initSDK(myCtx, new PayResultListener(null));
		if (listener != null) {
			listener.finishInit(0);
		}
	}

	public void setDebugMode(boolean isDebug) {
		debugMode = isDebug;
	}

	// 能取到Login SessionId，或者是游客的Session ID
	public String getLoginSession() {
		if (hasLogin()){
			return getPropStr(ConstProp.SESSION);
		} else {
			return ConstProp.S_NOT_LOGIN_SESSION;
		}
	}

	public String getDeviceId() {
		if (hasLogin()){
			String gDeviceId = getPropStr(ConstProp.DEVICE_ID);
			return gDeviceId;
		} else {
			return "";
		}
	}

	// 取到Login UID，也就是游客的uid
	public String getLoginUid() {
		if (hasLogin()){
			return getPropStr(ConstProp.UID);
		} else {
			return ConstProp.INVALID_UID;
		}
	}

	public void checkOrder(OrderInfo order) {
		// Before init the order is marked status 3 and reported back, with no pay call.
		if (!Utils.getInstances().isInit() ){
			order.setOrderStatus(3);
			Log.e(TAG, "sdk init fail");
			checkOrderDone(order);
			return;
		}
		// The pay code is looked up in the order's per-channel id map, keyed by getChannel(). For
		// example, a map holding an empty string for that channel falls back to getProductId().
		paycode = (String)order.getSdkPids().get(getChannel());
		if(paycode == null || "".equals(paycode)) {
			paycode = order.getProductId();
		}
		paytype = getPropStr(ConstProp.PAYTYPE);
		// When not logged in, the order is marked status 3 first. Only an order id of exactly 24
		// characters goes on to pay; any other is reported back.
		if(!hasLogin()) {
			order.setOrderStatus(3);
			if(order.getOrderId().length()!=24){
				Log.e(TAG, "OrderId Length Err!");
				checkOrderDone(order);
				return;
			}
		}
		Log.i(TAG, String.format("try netease checkOrder, orderId=%s|paycode=%s|paytype=%s|lianyun=%d", 
				order.getOrderId(), paycode, paytype, getPropInt(ConstProp.LIANYUN, 1)));

		// LIANYUN defaults to 1 when absent, which selects pay with only the pay code. Any other
		// value selects payOnline, which also sends paytype and the order id.
		if(getPropInt(ConstProp.LIANYUN, 1) == 1) {
			Utils.getInstances().pay(myCtx, paycode, new PayResultListener(order));
		} else {
			Utils.getInstances().payOnline(myCtx, paycode, paytype, order.getOrderId(), new PayResultListener(order));
		}
	}

	public void moreGame() {
		Utils.getInstances().MoreGame(myCtx);
	}

	public void exit() {

		// The cast requires myCtx to be an Activity. SdkBase.exit runs only while that Activity is
		// finishing, and otherwise the call does nothing.
		if (((Activity) myCtx).isFinishing()){
			
			Log.i(TAG, "netease exit current thread:" + Thread.currentThread().getId());
	
			super.exit();
		}
		
	}

	public void login() {
		Log.i(TAG, "init login success. ");

		// Guest login: the UID entry gets PSEUDO_UID ("0") and the session a fixed "sid".
		setPropStr(ConstProp.UID, ConstProp.PSEUDO_UID); 
		setPropStr(ConstProp.SESSION, "sid"); 
		// Runs before setLoginStat, so the id comes from the device, not from this class's
		// getDeviceId, which answers "" before login.
		setPropStr(ConstProp.DEVICE_ID, super.getDeviceId());
		setLoginStat(ConstProp.E_LS_LOGIN_OK);
		loginDone(0);
		Log.i(TAG, "init SUCCESS_EXPLICIT loginDone success. ");
	}

	public void logout() {
	}

	public void openManager() {
	}

	/**
	 * This string is the key checkOrder uses to pick the order's channel-specific pay code.
	 */
	public String getChannel() {
		return "wo_app";
	}

	public String getSDKVersion() {
		return "2.0.1";
	}

	public void upLoadUserInfo() {
	}

	// 支付常参的sts
	public String getChannelSts() {
		return "wo_app";
	}

}
