// Stand-in for the Weibo SDK (the Weibo app is not here): a message with a text and an image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
