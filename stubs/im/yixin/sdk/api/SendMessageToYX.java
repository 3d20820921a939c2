// Stand-in for the Yixin SDK (the Yixin app is not here): the request that shares a message to a
// session (scene 0) or the timeline (scene 1).
package im.yixin.sdk.api;

public class SendMessageToYX {
	public static final int TYPE_SEND_MESSAGE = 1;

	public static class Req extends BaseReq {
		public YXMessage message;
		public int scene;

		public int getType() {
			return TYPE_SEND_MESSAGE;
		}
	}
}
