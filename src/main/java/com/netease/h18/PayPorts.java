/*
 * Exposes static entry points that pass purchase, exit, channel and product-registration calls to
 * the activity instance returned by AppActivity.getContext(), plus two lookups of string resources
 * by name. Nothing is stored here; every answer comes from that activity or its resources, so the
 * activity must be available whenever any method runs.
 */
package com.netease.h18;

import org.cocos2dx.lua.AppActivity;

public class PayPorts {
    public static String buyTool(String toolName, String toolDesc, String toolNum, String toolToken){
        AppActivity.getContext().buyTool(toolName, toolDesc, toolNum, toolToken);
        // payRt is read right after buyTool returns, so the caller gets whatever value buyTool has
        // left in that field by then.
        return AppActivity.getContext().payRt;
    }
    public static void tryExit(){
        AppActivity.getContext().tryExit();
    }
    public static String getChannelById(String id){
        return AppActivity.getContext().getChannelById(id);
    }
    public static boolean isExitView(){
        return AppActivity.getContext().isExitView();
    }

    public static String getSN(){ return AppActivity.getContext().getSN(); }
    public static String getRt(){ return AppActivity.getContext().getRt(); }
    public static String getPayChannel(){
        AppActivity act = AppActivity.getContext();
        // getIdentifier returns 0 when the package has no string of that name, and getString(0)
        // then throws Resources.NotFoundException.
        int id = act.getResources().getIdentifier("mobile_pay_channel", "string", act.getPackageName());
        return act.getResources().getString(id);
    }
    public static String getPackageType() {
        AppActivity act = AppActivity.getContext();
        int id = act.getResources().getIdentifier("mobile_package_type", "string", act.getPackageName());
        return act.getResources().getString(id);
    }
    public static void registerProduct(String play_telecom, String playcode1, String wo_app, String playcode2, String mm_10086, String playcode3, String g_10086, String playcode4, String id, String name, String price){
        AppActivity.getContext().registerProduct(play_telecom, playcode1, wo_app, playcode2, mm_10086, playcode3, g_10086, playcode4, id, name, price);
    }
    public static void registerNeteaseProduct(String id, String name, String price){
        AppActivity.getContext().registerNeteaseProduct(id, name, price);
    }
}
