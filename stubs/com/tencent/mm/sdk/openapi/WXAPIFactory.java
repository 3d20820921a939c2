// Stand-in for the WeChat SDK. The WeChat app (com.tencent.mm) is not here: registerApp, sendReq
// and the support level answer from what the device has installed (its version code), the API
// keeps the requests it sent, and handleIntent turns the extras of the intent that starts the
// entry activity into a request (EXTRA_TYPE only) or a response (EXTRA_TYPE, EXTRA_ERR_CODE,
// EXTRA_ERR_STR).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	public static final String WX_PACKAGE = "com.tencent.mm";
	public static final String EXTRA_TYPE = "wx_type";
	public static final String EXTRA_ERR_CODE = "wx_err_code";
	public static final String EXTRA_ERR_STR = "wx_err_str";

	/**
	 * checkSignature is ignored here, unlike the real SDK, which checks the WeChat app's
	 * signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXAPI(context, appId);
	}

	public static class WXAPI implements IWXAPI {
		private final Context context;
		private String appId;
		private boolean registered = false;
		public final List<BaseReq> sent = new ArrayList<BaseReq>();

		WXAPI(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		public boolean registerApp(String appId) {
			this.appId = appId;
			registered = getWXAppSupportAPI() > 0;
			Log.i("WXAPI", "registerApp " + appId + " " + registered);
			return registered;
		}

		public boolean sendReq(BaseReq req) {
			if (!registered || getWXAppSupportAPI() == 0) {
				return false;
			}
			Log.i("WXAPI", "sendReq " + req.transaction);
			// The request is only kept in sent and never reaches WeChat.
			return sent.add(req);
		}

		public int getWXAppSupportAPI() {
			try {
				return context.getPackageManager().getPackageInfo(WX_PACKAGE, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				return 0;
			}
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
				return false;
			}
			final int type = intent.getIntExtra(EXTRA_TYPE, 0);
			if (intent.hasExtra(EXTRA_ERR_CODE)) {
				BaseResp resp = new BaseResp() {
					public int getType() {
						return type;
					}
				};
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
				handler.onResp(resp);
			} else {
				handler.onReq(new BaseReq() {
					public int getType() {
						return type;
					}
				});
			}
			return true;
		}
	}
}
