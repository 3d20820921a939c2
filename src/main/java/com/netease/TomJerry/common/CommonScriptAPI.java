/*
 * Static helpers that read device uptime and this app's package name, version name and version
 * code through the context from AppActivity. They also open UpdateActivity with the given update
 * details as extras.
 */
package com.netease.TomJerry.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Log;

import org.cocos2dx.lua.AppActivity;

/**
 * All Java APIs for LUA should be declared as static
 */
public class CommonScriptAPI {

  public static int getSystemUptime() {
    // elapsedRealtime counts milliseconds since boot, including sleep; dividing truncates, so
    // 90,500 ms gives 90.
    return (int) (SystemClock.elapsedRealtime() / 1000);
  }

  public static String getPackageName() {
    Context context = AppActivity.getContext();
    String package_name = context.getPackageName();
    return package_name;
  }

  /**
   * Returns an empty string if the package lookup fails; the error is only logged.
   */
  public static String getVersionName() {
    Context context = AppActivity.getContext();
    String version_name = "";
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      version_name = packInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("TJERR", e.getMessage());
    }
    return version_name;
  }

  public static int getVersionCode() {
    Context context = AppActivity.getContext();
    // -1 stays as the result when the lookup fails.
    int version_code = -1;
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      version_code = packInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("TJERR", e.getMessage());
    }
    return version_code;
  }

  /**
   * Each argument is put as an extra under its own parameter name, and the callback int is passed
   * through as given.
   */
  public static void doAppUpdate(boolean isDebug, String msg, String url, String md5, String name,
      int callback) {
    Context context = AppActivity.getContext();
    Intent intent = new Intent();
    intent.setClass(context, UpdateActivity.class);

    intent.putExtra("isDebug", isDebug);
    intent.putExtra("msg", msg);
    intent.putExtra("url", url);
    intent.putExtra("md5", md5);
    intent.putExtra("name", name);
    intent.putExtra("callback", callback);

    context.startActivity(intent);
  }

}
