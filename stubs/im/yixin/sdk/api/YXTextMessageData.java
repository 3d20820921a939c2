// Stand-in for the Yixin SDK (the Yixin app is not here): the text of a message.
package im.yixin.sdk.api;

public class YXTextMessageData implements YXMessage.YXMessageData {
	public String text;
}
