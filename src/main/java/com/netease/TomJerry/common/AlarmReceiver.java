/*
 * Posts notifications when the three alarms scheduled by AlarmService arrive, picking the text by
 * the intent's action. The day and discount alarms both depend on a day counter kept as an int in
 * a private file. The discount alarm also uses role data held in static fields. That data either
 * comes from getJsonSendFromLua, which saves it, or is reloaded from the saved file the first time
 * a discount alarm finds no cached JSON. All of this static state is shared with AlarmService and
 * with any caller of the static methods.
 */
package com.netease.TomJerry.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AlarmReceiver extends BroadcastReceiver {

  /**
   * Day counter mirrored in day_pass.dat; readDayPassed reloads it before each use and only
   * addDayPassed advances it, so the file holds the value between runs.
   */
  public static int dayPassed;
  public static int roleDay;
  /**
   * Entries are indexes into roleName and roleExist, picked in a cycle by getDiscountRoleName.
   */
  public static JSONArray roleDiscount;
  public static JSONArray roleExist;
  public static JSONArray roleName;
  /**
   * Raw JSON last received or loaded; while it is still the initial empty string, a discount alarm
   * reloads it from local_notification.dat.
   */
  public static String jsonData = "";
  /**
   * Context used by every file helper here; onReceive replaces it with the receiver's context
   * before any helper runs.
   */
  public static Context context = AppActivity.getContext();

  @Override
  public void onReceive(Context context, Intent intent) {

    Log.i("alarm service", intent.getAction());

    AlarmReceiver.context = context;
    if (AlarmService.ALARM_DAY_ACTION.equals(intent.getAction())) {

      // Only reads the counter; this branch never advances it, so whether today is an alarm day
      // depends on the discount alarm and startAlarmDiscount having moved it.
      readDayPassed();
      if (AlarmService.isAlarmDay(dayPassed)) {
        NotificationManager mNM = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context,
            AppActivity.class), 0);
        Notification notification = new Notification.Builder(context)
            .setContentTitle(CommonAPI.getString(context, "alarm_service_title"))
            .setContentText(CommonAPI.getString(context, "alarm_service_label1"))
            .setSmallIcon(CommonAPI.getImageID(context, "icon")).setWhen(System.currentTimeMillis())
            .setContentIntent(contentIntent).setSound(soundUri).build();
        // The id comes from a string resource, so a later notification of the same kind replaces
        // this one instead of adding another.
        mNM.notify(CommonAPI.getStringID(context, "alarm_service_label1"), notification);
        Log.i("alarm service day", "notification at:" + System.currentTimeMillis());
      }
    } else if (AlarmService.ALARM_EVERYDAY_ACTION.equals(intent.getAction())) {

      NotificationManager mNM = (NotificationManager) context
          .getSystemService(Context.NOTIFICATION_SERVICE);

      Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context,
          AppActivity.class), 0);

      Notification notification = new Notification.Builder(context)
          .setContentTitle(CommonAPI.getString(context, "alarm_service_title"))
          .setContentText(CommonAPI.getString(context, "alarm_service_label2"))
          .setSmallIcon(CommonAPI.getImageID(context, "icon")).setWhen(System.currentTimeMillis())
          .setContentIntent(contentIntent).setSound(soundUri).build();

      mNM.notify(CommonAPI.getStringID(context, "alarm_service_label2"), notification);
      Log.i("alarm service everyday", "notification at:" + System.currentTimeMillis());
    } else if (AlarmService.ALARM_DISCOUNT_ACTION.equals(intent.getAction())) {

      // Role data is loaded once per process and later alarms reuse the static fields. If the file
      // is missing, readFromJson yields an empty string, the parse error is caught and jsonData
      // stays empty, so the next alarm tries again.
      if (jsonData == ""){
        jsonData = readFromJson();
        parserJsonData(jsonData);
      }

      readDayPassed();

      // The name is chosen with the counter before it is advanced, and then the advanced value is
      // saved, so each discount alarm moves the counter by one whether or not a notification
      // follows.
      String name = getDiscountRoleName();
      addDayPassed();

      if (name != "") {
        NotificationManager mNM = (NotificationManager) context
            .getSystemService(Context.NOTIFICATION_SERVICE);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context,
            AppActivity.class), 0);
        Notification notification = new Notification.Builder(context)
            .setContentTitle(CommonAPI.getString(context, "alarm_service_title"))
            .setContentText(
                CommonAPI.getString(context, "alarm_service_discount_title") + name
                    + CommonAPI.getString(context, "alarm_service_discount_content"))
            .setSmallIcon(CommonAPI.getImageID(context, "icon"))
            .setWhen(System.currentTimeMillis()).setContentIntent(contentIntent).setSound(soundUri)
            .build();
        mNM.notify(CommonAPI.getStringID(context, "alarm_service_label"), notification);
        Log.i("alarm service discount", "notification at:" + System.currentTimeMillis());
      }
      
    }
  }

  // Name of today's discounted role, or "" if there is none or it already exists
  public String getDiscountRoleName(){
    try {
      // The discount array is treated as a cycle: with day 3, dayPassed 5 and 4 entries, the index
      // is (3 + 5) % 4 = 0. Arrays that were never parsed, or an empty one, name no role.
      if (roleDiscount == null || roleDiscount.length() == 0) {
        return "";
      }
      int discountRoleToday = roleDiscount.getInt((roleDay + dayPassed) % roleDiscount.length());
      if (roleExist.getInt(discountRoleToday) == 0){
        return roleName.getString(discountRoleToday);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return "";
  }

  /**
   * Replaces the cached JSON and role fields, then saves the JSON so that a receiver started later
   * in a fresh process can reload it.
   */
  public static void getJsonSendFromLua(String json) {
    Log.i("alarm service discount", "get json send from lua");
    jsonData = json;
    parserJsonData(jsonData);
    writeToJson(jsonData);
  }

  /**
   * Expects an object such as {"day":3,"name":[...],"exist":[...],"discount":[...]}. The fields
   * are assigned in that order, so a missing or mistyped key stops there and leaves the later
   * fields unchanged; the error is only printed.
   */
  public static void parserJsonData(String json) {
    JSONTokener jsonParser = new JSONTokener(json);
    try {
      JSONObject roleData = (JSONObject) jsonParser.nextValue();
      roleDay = roleData.getInt("day");
      roleName = roleData.getJSONArray("name");
      roleExist = roleData.getJSONArray("exist");
      roleDiscount = roleData.getJSONArray("discount");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Log.i("alarm service parserjsondata", "role day: " + roleDay);
    Log.i("alarm service parserjsondata", "role name: " + roleName);
    Log.i("alarm service parserjsondata", "role exist: " + roleExist);
    Log.i("alarm service parserjsondata", "role discount: " + roleDiscount);
  }

  /**
   * writeUTF stores a two-byte length before the modified UTF-8 bytes, so JSON whose encoding
   * exceeds 65535 bytes raises an exception that is caught here and only printed.
   */
  public static void writeToJson(String json) {
    try {
      FileOutputStream fout;
      fout = context.openFileOutput("local_notification.dat", Context.MODE_PRIVATE);
      DataOutputStream data = new DataOutputStream(fout);
      data.writeUTF(json);
      data.close();
      fout.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Reads back the format written by writeToJson; any failure, such as the file not existing yet,
   * returns the empty string.
   */
  public static String readFromJson() {
    String result = "";
    try {
      FileInputStream fin;

      fin = context.openFileInput("local_notification.dat");

      DataInputStream data = new DataInputStream(fin);
      result = data.readUTF();
      data.close();
      fin.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public static void writeDayPassed() {

    try {
      FileOutputStream fout;
      fout = context.openFileOutput("day_pass.dat", Context.MODE_PRIVATE);
      DataOutputStream data = new DataOutputStream(fout);
      data.writeInt(dayPassed);
      data.close();
      fout.close();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * If the file cannot be read, dayPassed keeps its in-memory value, which is 0 in a fresh
   * process.
   */
  public static void readDayPassed() {
    try {
      FileInputStream fin;

      fin = context.openFileInput("day_pass.dat");

      DataInputStream data = new DataInputStream(fin);
      dayPassed = data.readInt();
      data.close();
      fin.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    Log.i("alarm service read day", "day passed: " + dayPassed);
  }

  /**
   * Increments and immediately saves, so the file matches memory unless the write fails.
   */
  public static void addDayPassed() {
    dayPassed++;
    writeDayPassed();
  }

}
