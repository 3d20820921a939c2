// Stand-in for the push client SDK (its push server is not here): a message to show as a
// notification.
package com.netease.push.utils;

public class NotifyMessage {
	private final String title;
	private final String msg;

	public NotifyMessage(String title, String msg) {
		this.title = title;
		this.msg = msg;
	}

	public String getTitle() {
		return title;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return "NotifyMessage{title=" + title + ", msg=" + msg + "}";
	}
}
