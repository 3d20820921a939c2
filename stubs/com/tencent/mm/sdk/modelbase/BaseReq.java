// Stand-in for the WeChat SDK (the WeChat app is not here): a request to or from the WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
