// Stand-in for the Weibo SDK (the Weibo app is not here): the text of a message.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
	public String text;
}
