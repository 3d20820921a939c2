/*
 * A lazily created single holder of the WeChat API object. getAppId looks up the string resource
 * named wx_app_id in the package of AppActivity.activity. getApi builds the API from that activity
 * and id on its first call and returns the same object afterwards. AppActivity.activity must
 * therefore be set before either method is called.
 */
package com.netease.TomJerry.wxapi;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.lua.AppActivity;

public class WXSDKManager {
	private static WXSDKManager s_instance = null;
	private String m_appid = null;
	private IWXAPI m_api = null;
	private WXSDKManager()
	{
	}
	public static WXSDKManager getInstance()
	{
		if (s_instance == null)
			s_instance = new WXSDKManager();
		return s_instance;
	}
	public String getAppId()
	{
        Activity activity = AppActivity.activity;
        int id = activity.getResources().getIdentifier("wx_app_id", "string", activity.getPackageName());
        String app_id = activity.getResources().getString(id); 

		return app_id;
	}
	public IWXAPI getApi()
	{
		if (m_api == null)
		{
            Activity activity = AppActivity.activity;
            String appid = getAppId();
            m_api = WXAPIFactory.createWXAPI(activity, appid, true);
		}
		return m_api;
	}
}
