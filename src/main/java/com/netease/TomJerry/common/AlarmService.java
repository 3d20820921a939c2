/*
 * Schedules three alarms that repeat every 24 hours and broadcast to AlarmReceiver, each marked by
 * its own action: a day alarm at 12:30, a discount alarm at 22:00 and an everyday alarm at 19:00.
 * Every start and cancel method builds its PendingIntent from the same component, action and
 * request code 0. AlarmManager therefore treats each start and cancel pair as one sender: starting
 * again replaces the earlier alarm, and cancelling removes it. Starting the discount alarm after
 * noon also advances the day counter that AlarmReceiver keeps in its file.
 */
package com.netease.TomJerry.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class AlarmService {

  public static final String ALARM_DAY_ACTION = "com.netease.tjo.ALARM_DAY";

  public static final String ALARM_EVERYDAY_ACTION = "com.netease.tjo.ALARM_EVERYDAY";

  public static final String ALARM_DISCOUNT_ACTION = "com.netease.tjo.ALARM_DISCOUNT";

  private Context context;
  // days passed on which the day alarm shows a notification
  public final static int[] alarmDay = {
      1, 2, 4, 7, 15
  };

  public AlarmService(Context context) {
    this.context = context;
  }

  /**
   * Each call made after noon advances the stored day counter once more through
   * startAlarmDiscount, so repeated calls move the discount cycle forward.
   */
  public void startAlarm() {
    startAlarmDay();
    startAlarmDiscount();
    startAlarmEveryDay();
  }

  public void cancelAlarm() {
    cancelAlarmDay();
    cancelAlarmDiscount();
    cancelAlarmEveryDay();
  }

  /**
   * Linear match against alarmDay; for example 4 returns true and 3 returns false.
   */
  public static boolean isAlarmDay(int day) {
    for (int i = 0; i < alarmDay.length; i++) {
      if (day == alarmDay[i]) {
        return true;
      }
    }
    return false;
  }

  public void startAlarmDay() {

    // first notification occurs tomorrow at 12:30
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(System.currentTimeMillis());

    // The day is added without checking the current hour, so starting at 09:00 still gives a first
    // alarm the next day at 12:30, not the same day.
    c.add(Calendar.DATE, 1);
    c.set(Calendar.HOUR_OF_DAY, 12);
    c.set(Calendar.MINUTE, 30);
    c.set(Calendar.SECOND, 0);

    Intent intent = new Intent(context, AlarmReceiver.class);
    intent.setAction(ALARM_DAY_ACTION);
    PendingIntent alarmSender = PendingIntent.getBroadcast(context, 0, intent, 0);

    // Get the AlarmManager service
    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // 24 * 60 * 60 * 1000 = 86,400,000 ms, well within int range.
    int timeInterval = 1000 * 60 * 60 * 24;
    am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), timeInterval, alarmSender);
    Log.i("alarm service day", "start at:" + System.currentTimeMillis());
    Log.i("alarm service day", "alarm at:" + c.getTimeInMillis());
  }

  public void cancelAlarmDay() {

    Intent intent = new Intent(context, AlarmReceiver.class);
    intent.setAction(ALARM_DAY_ACTION);
    PendingIntent alarmSender = PendingIntent.getBroadcast(context, 0, intent, 0);

    // Get the AlarmManager service
    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    am.cancel(alarmSender);
  }

  public void startAlarmDiscount() {

    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(System.currentTimeMillis());
    int hour = c.get(Calendar.HOUR_OF_DAY);
    // After noon the next 22:00 falls on the following day, and the stored counter is advanced
    // here as well.
    if (hour >= 12) {
      c.add(Calendar.DATE, 1);

      // The counter is read from its file first, so the increment builds on the saved value rather
      // than on whatever is in memory.
      AlarmReceiver.readDayPassed();
      AlarmReceiver.addDayPassed();

    }

    // Example: started at 10:00 the first alarm is today at 22:00; started at 15:00 it is tomorrow
    // at 22:00, so today's 22:00 is not used.
    c.set(Calendar.HOUR_OF_DAY, 22);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);

    Intent intent = new Intent(context, AlarmReceiver.class);
    intent.setAction(ALARM_DISCOUNT_ACTION);
    PendingIntent alarmSender = PendingIntent.getBroadcast(context, 0, intent, 0);

    // Get the AlarmManager service
    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    int timeInterval = 1000 * 60 * 60 * 24;
    am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), timeInterval, alarmSender);
    Log.i("alarm service discount", "start at:" + System.currentTimeMillis());
    Log.i("alarm service discount", "alarm at:" + c.getTimeInMillis());
  }

  public void cancelAlarmDiscount() {

    Intent intent = new Intent(context, AlarmReceiver.class);
    intent.setAction(ALARM_DISCOUNT_ACTION);
    PendingIntent alarmSender = PendingIntent.getBroadcast(context, 0, intent, 0);

    // Get the AlarmManager service
    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    am.cancel(alarmSender);
  }

  public void startAlarmEveryDay() {

    // first notification occurs at the next 19:00
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(System.currentTimeMillis());

    int hour = c.get(Calendar.HOUR_OF_DAY);
    // Example: at 18:59 the first alarm is today at 19:00; at 19:30 it is tomorrow at 19:00.
    if (hour >= 19) {
      c.add(Calendar.DATE, 1);
    }

    c.set(Calendar.HOUR_OF_DAY, 19);
    c.set(Calendar.MINUTE, 0);
    c.set(Calendar.SECOND, 0);

    Intent intent = new Intent(context, AlarmReceiver.class);
    intent.setAction(ALARM_EVERYDAY_ACTION);
    PendingIntent alarmSender = PendingIntent.getBroadcast(context, 0, intent, 0);

    // Get the AlarmManager service
    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    int timeInterval = 1000 * 60 * 60 * 24;
    am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), timeInterval, alarmSender);
    Log.i("alarm service everyday", "start at:" + System.currentTimeMillis());
    Log.i("alarm service everyday", "alarm at:" + c.getTimeInMillis());
  }

  public void cancelAlarmEveryDay() {

    Intent intent = new Intent(context, AlarmReceiver.class);
    intent.setAction(ALARM_EVERYDAY_ACTION);
    PendingIntent alarmSender = PendingIntent.getBroadcast(context, 0, intent, 0);

    // Get the AlarmManager service
    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    am.cancel(alarmSender);
  }
}
