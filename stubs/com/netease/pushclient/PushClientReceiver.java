// Stand-in for the push client SDK (its push server is not here): takes the broadcasts that the
// push service would send. ACTION_NEW_DEVID carries EXTRA_DEV_ID, which PushManager.getDevId then
// gives; ACTION_NOTIFY_MESSAGE carries EXTRA_TITLE and EXTRA_MSG, posted as a notification.
package com.netease.pushclient;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.push.utils.NotifyMessage;

public abstract class PushClientReceiver extends BroadcastReceiver {
	public static final String ACTION_NEW_DEVID = "com.netease.pushclient.NEW_DEVID";
	public static final String ACTION_NOTIFY_MESSAGE = "com.netease.pushclient.NOTIFY_MESSAGE";
	public static final String EXTRA_DEV_ID = "dev_id";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_MSG = "msg";
	private static int notifyId = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_NEW_DEVID.equals(intent.getAction())) {
			PushManager.devId = intent.getStringExtra(EXTRA_DEV_ID);
			onGetNewDevId(context, PushManager.devId);
		} else if (ACTION_NOTIFY_MESSAGE.equals(intent.getAction())) {
			onReceiveNotifyMessage(context, new NotifyMessage(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_MSG)));
		}
	}

	public abstract void onGetNewDevId(Context context, String devId);

	public void onReceiveNotifyMessage(Context context, NotifyMessage notifyMessage) {
		Notification notification = new Notification.Builder(context)
				.setContentTitle(notifyMessage.getTitle())
				.setContentText(notifyMessage.getMsg())
				.setSmallIcon(context.getApplicationInfo().icon)
				.setWhen(System.currentTimeMillis()).build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(++notifyId, notification);
	}
}
