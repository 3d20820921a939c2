/*
 * Answers device and network queries with strings: fixed platform labels, build properties,
 * telephony and Wi-Fi details, connectivity state and a push registration id. Each method is
 * static and keeps no state. The ones that need system services get them through the context
 * returned by AppActivity.getContext(), so that context must exist before any call. Lookups that
 * find no service or no data mostly fall back to the string "unknown", and even yes/no answers
 * come back as the text "true" or "false".
 */
package com.netease.h18;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.netease.pushclient.PushManager;

import java.net.SocketException;

import org.cocos2dx.lua.AppActivity;

public class AppParams {

    public static String getSystemName(){
        return "android";
    }
    public static String getSystemVersion(){
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceMode(){
        return Build.MODEL;
    }

    public static String getLocation(){
        // getSimCountryIso can return an empty string when no SIM is present; only a missing
        // TelephonyManager gives "unknown".
        TelephonyManager tm = (TelephonyManager)AppActivity.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return (tm != null ? tm.getSimCountryIso() : "unknown");
    }

    public static String getAppVersion(){
        return "android";
    }

    public static String getIdentifier(){
        TelephonyManager tm = (TelephonyManager)AppActivity.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return (tm != null ? tm.getDeviceId() : "unknown");

    }

    /**
     * WifiInfo.getIpAddress packs the first octet into the lowest byte, so the bytes are read from
     * low to high: 0x0101A8C0 gives 192.168.1.1. Masking each shift with 0xFF keeps every octet in
     * 0–255, even though >> copies the sign bit into negative values.
     */
    private static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + (i >> 24 & 0xFF);
    }

    public static String getIPAddress() throws SocketException {

        WifiManager wifiManager = (WifiManager)AppActivity.getContext().getSystemService(Context.WIFI_SERVICE);
        if(wifiManager != null){
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if(wifiInfo != null){
                return intToIp(wifiInfo.getIpAddress());
            }else{
                return "unknown";
            }
        }else{
            return "unknown";
        }
    }

    public static String getMacAddress(){
        WifiManager wifiManager = (WifiManager)AppActivity.getContext().getSystemService(Context.WIFI_SERVICE);
        if(wifiManager != null){
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if(wifiInfo != null){
                return wifiInfo.getMacAddress();
            }else{
                return "unknown";
            }
        }else{
            return "unknown";
        }
    }

    public static String getMachineVersion(){
        return "android";
    }

    public static String getNetType(){
        ConnectivityManager connectivityManager = (ConnectivityManager)AppActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which maps to "unknown";
        // otherwise a type name such as "WIFI" or "MOBILE" is returned.
        NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
        return (networkinfo != null? networkinfo.getTypeName(): "unknown");
    }

    public static String getISP(){
        String ProvidersName = "unknown";
        TelephonyManager telephonyManager = (TelephonyManager)AppActivity.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Known subscriber-id prefixes map to carrier names. Any other id is returned whole, and a
        // null id leaves "unknown".
        String IMSI = telephonyManager.getSubscriberId();
        if(IMSI != null){
            if(IMSI.startsWith("46000") || IMSI.startsWith("46002")){
                ProvidersName = "China Mobile";
            }else if(IMSI.startsWith("46001")){
                ProvidersName = "China Unicom";
            }else if(IMSI.startsWith("46003")){
                ProvidersName = "China Telecom";
            }else{
                ProvidersName = IMSI;
            }
        }
        return ProvidersName;
    }

    public static String isNetworkAvailable(){
        ConnectivityManager connectivityManager= (ConnectivityManager) AppActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "false";
        } else {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    // Returns on the first network in the CONNECTED state; networks that are still
                    // connecting do not count, and an empty or null array falls through to
                    // "false".
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return "true";
                    }
                }
            }
        }
        return "false";
    }

    public static String getRegid(){
        String regId = PushManager.getDevId();
        Log.d("AppParams.getRegid","regId:"+regId);
        return regId;
    }

}
