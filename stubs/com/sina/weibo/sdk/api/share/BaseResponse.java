// Stand-in for the Weibo SDK (the Weibo app is not here): the Weibo app's answer.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
	public String errMsg;
}
