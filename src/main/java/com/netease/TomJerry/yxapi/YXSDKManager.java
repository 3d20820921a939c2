/*
 * A lazily created single holder of the Yixin API object. getApi builds the object on its first
 * call from AppActivity.activity and the id held in m_appid, then returns that same object
 * afterwards. AppActivity.activity must therefore be set before the first call.
 */
package com.netease.TomJerry.yxapi;

import android.app.Activity;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.YXAPIFactory;

import org.cocos2dx.lua.AppActivity;

public class YXSDKManager {
	private static YXSDKManager s_instance = null;
	private String m_appid = "YOUR_YX_APP_ID";
	private IYXAPI m_api = null;
	private YXSDKManager()
	{
	}
	public static YXSDKManager getInstance()
	{
		if (s_instance == null)
			s_instance = new YXSDKManager();
		return s_instance;
	}
	public String getAppId()
	{
		return m_appid;
	}
	public IYXAPI getApi()
	{
		if (m_api == null)
		{
            Activity activity = AppActivity.activity;
            m_api = YXAPIFactory.createYXAPI(activity, getAppId());
		}
		return m_api;
	}
}
