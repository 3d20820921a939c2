// Stand-in for the Yixin SDK (the Yixin app is not here): the activity that the Yixin app starts
// with its answer; it hands its intent to getIYXAPI(), which calls onReq or onResp.
package im.yixin.sdk.api;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseYXEntryActivity extends Activity {

	protected abstract IYXAPI getIYXAPI();

	public abstract void onReq(BaseReq req);

	public abstract void onResp(BaseResp resp);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIYXAPI().handleIntent(getIntent(), this);
	}
}
