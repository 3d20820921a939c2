// Stand-in for the Yixin SDK (the Yixin app is not here): a request to or from the Yixin app.
package im.yixin.sdk.api;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
