// Stand-in for the Yixin SDK. The Yixin app (im.yixin) is not here: registerApp and sendRequest
// answer from whether the device has it installed, the API keeps the requests it sent, and
// handleIntent turns the extras of the intent that starts the entry activity into a request
// (EXTRA_TYPE only) or a response (EXTRA_TYPE, EXTRA_ERR_CODE, EXTRA_ERR_STR).
package im.yixin.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class YXAPIFactory {
	public static final String YX_PACKAGE = "im.yixin";
	public static final String EXTRA_TYPE = "yx_type";
	public static final String EXTRA_ERR_CODE = "yx_err_code";
	public static final String EXTRA_ERR_STR = "yx_err_str";

	public static IYXAPI createYXAPI(Context context, String appId) {
		return new YXAPI(context, appId);
	}

	public static class YXAPI implements IYXAPI {
		private final Context context;
		private final String appId;
		private boolean registered = false;
		public final List<BaseReq> sent = new ArrayList<BaseReq>();

		YXAPI(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		private boolean isYXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(YX_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		public boolean registerApp() {
			registered = isYXAppInstalled();
			Log.i("YXAPI", "registerApp " + appId + " " + registered);
			return registered;
		}

		public boolean sendRequest(BaseReq req) {
			if (!registered || !isYXAppInstalled()) {
				return false;
			}
			Log.i("YXAPI", "sendRequest " + req.transaction);
			// The request is only kept in sent, while the real SDK passes it to the Yixin app.
			return sent.add(req);
		}

		public boolean handleIntent(Intent intent, BaseYXEntryActivity handler) {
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
