// Stand-in for the Weibo SDK. The Weibo app (com.sina.weibo) is not here: registerApp, sendRequest
// and the support level answer from what the device has installed (its version code), the API
// keeps the requests it sent, and handleWeiboResponse turns the extras of the intent that starts
// the entry activity (EXTRA_ERR_CODE, EXTRA_ERR_MSG) into the response handed to the handler.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {
	public static final String WEIBO_PACKAGE = "com.sina.weibo";
	public static final String EXTRA_ERR_CODE = "wb_err_code";
	public static final String EXTRA_ERR_MSG = "wb_err_msg";

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new WeiboShareAPI(context, appKey);
	}

	public static class WeiboShareAPI implements IWeiboShareAPI {
		private final Context context;
		private final String appKey;
		private boolean registered = false;
		public final List<BaseRequest> sent = new ArrayList<BaseRequest>();

		WeiboShareAPI(Context context, String appKey) {
			this.context = context;
			this.appKey = appKey;
		}

		public boolean registerApp() {
			registered = getWeiboAppSupportAPI() > 0;
			Log.i("WeiboShareAPI", "registerApp " + appKey + " " + registered);
			return registered;
		}

		public int getWeiboAppSupportAPI() {
			try {
				return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				return 0;
			}
		}

		/**
		 * The activity is ignored and the request is only kept in sent, while the real SDK starts
		 * the Weibo app.
		 */
		public boolean sendRequest(Activity activity, BaseRequest request) {
			if (!registered || getWeiboAppSupportAPI() == 0) {
				return false;
			}
			Log.i("WeiboShareAPI", "sendRequest " + request.transaction);
			return sent.add(request);
		}

		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			BaseResponse resp = new BaseResponse();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
			resp.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
			handler.onResponse(resp);
			return true;
		}
	}
}
