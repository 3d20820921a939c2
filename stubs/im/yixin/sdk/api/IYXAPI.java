// Stand-in for the Yixin SDK (the Yixin app is not here): the API that YXAPIFactory creates.
package im.yixin.sdk.api;

import android.content.Intent;

public interface IYXAPI {
	boolean registerApp();

	boolean sendRequest(BaseReq req);

	boolean handleIntent(Intent intent, BaseYXEntryActivity handler);
}
