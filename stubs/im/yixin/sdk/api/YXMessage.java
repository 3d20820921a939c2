// Stand-in for the Yixin SDK (the Yixin app is not here): a message to share.
package im.yixin.sdk.api;

public class YXMessage {
	public YXMessageData messageData;
	public String description;
	public byte[] thumbData;
	public String comment;

	public interface YXMessageData {
	}
}
