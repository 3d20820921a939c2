// Stand-in for the Yixin SDK (the Yixin app is not here): the Yixin app's answer to a request.
package im.yixin.sdk.api;

public abstract class BaseResp {
	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();
}
