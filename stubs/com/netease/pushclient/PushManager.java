// Stand-in for the push client SDK (its push server is not here): the device id that the last
// NEW_DEVID broadcast handed to PushClientReceiver.
package com.netease.pushclient;

public class PushManager {
	static String devId = "";

	public static String getDevId() {
		return devId;
	}
}
