// Stand-in for the Weibo SDK (the Weibo app is not here): a request to the Weibo app.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
	public String transaction;
}
