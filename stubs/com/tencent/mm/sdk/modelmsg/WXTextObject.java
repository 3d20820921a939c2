// Stand-in for the WeChat SDK (the WeChat app is not here): the text of a message.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;
}
