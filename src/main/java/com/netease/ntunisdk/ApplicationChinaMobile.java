/*
 * Application hook for the g_10086 channel that reports its channel name and, when the application
 * is created, loads the native library megjb between two log lines.
 */
package com.netease.ntunisdk;

import android.content.Context;
import android.util.Log;

import com.netease.ntunisdk.base.SdkApplication;

/**
 * 中国移动单机
 */
public class ApplicationChinaMobile extends SdkApplication {
    private static final String TAG = "g_10086_single";

    public ApplicationChinaMobile(Context ctx) {
        super(ctx);
    }

    @Override
    public String getChannel() {
        return "g_10086";
    }

    @Override
    public void handleOnApplicationOnCreate(Context ctx) {
        Log.i(TAG, "begin load so megjb");
        // loadLibrary throws UnsatisfiedLinkError if the library is absent, so the second log line
        // appears only on success.
        System.loadLibrary("megjb");
        Log.i(TAG, "end load so megjb");
    }

}
