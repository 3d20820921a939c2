/*
 * Receives push-service callbacks. It logs each new device registration ID, and logs each
 * notification message under TAG before passing it on to the base receiver.
 */
package com.netease.TomJerry.pushservice;

import android.content.Context;
import android.util.Log;

import com.netease.push.utils.NotifyMessage;
import com.netease.pushclient.PushClientReceiver;

/**
 * <p>
 * 进程间广播消息接收器.
 */
public class MyPushClientReceiver extends PushClientReceiver {
    public static final String TAG = "NGPush_" + MyPushClientReceiver.class.getSimpleName();
    @Override
    public void onGetNewDevId(Context context, String regId) {
        Log.d(TAG, "onGetNewDevId");
        Log.d(TAG, "regId:" + regId);
    }
    @Override
    public void onReceiveNotifyMessage(Context context, NotifyMessage notifyMessage) {
        Log.d(TAG, "onReceiveNotifyMessage");
        Log.d(TAG, "notifyMessage:" + notifyMessage);
        // Delegates to the base class so its default notification handling still runs.
        super.onReceiveNotifyMessage(context, notifyMessage);
    }
}
