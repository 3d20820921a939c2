// Stand-in for the Weibo SDK (the Weibo app is not here): a message with one part.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
	public BaseMediaObject mediaObject;
}
