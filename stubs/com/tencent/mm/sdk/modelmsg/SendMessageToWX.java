// Stand-in for the WeChat SDK (the WeChat app is not here): the request that shares a message to a
// session (scene 0) or the timeline (scene 1).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {
	public static final int COMMAND_SENDMESSAGE_TO_WX = 2;

	public static class Req extends BaseReq {
		public WXMediaMessage message;
		public int scene;

		public int getType() {
			return COMMAND_SENDMESSAGE_TO_WX;
		}
	}
}
