/*
 * Holds a single Weibo share API object for the whole process, built from the app ID and the main
 * AppActivity and created on first request.
 */
package com.netease.TomJerry.wbapi;

import android.app.Activity;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import org.cocos2dx.lua.AppActivity;

/**
 * 微博管理类
 *
 */
public class WBSDKManager {
    private static final String APP_ID = "YOUR_WEIBO_APP_ID";
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    private static WBSDKManager s_instance = null;
    private IWeiboShareAPI m_api = null;

    private WBSDKManager() {
    }

    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public static WBSDKManager getInstance() {
        if (s_instance == null) {
            s_instance = new WBSDKManager();
        }
        return s_instance;
    }

    public String getAppId()  { return APP_ID; }
    /**
     * Built once, on the first call, from AppActivity.activity, so that field must already be set;
     * later calls return the same object even if the activity has since changed.
     */
    public IWeiboShareAPI getApi() {
        if (null == m_api) {
            Activity activity = AppActivity.activity;
            String appid = getAppId();
            m_api = WeiboShareSDK.createWeiboAPI(activity, appid);
        }
        return m_api;
    }

    public String getOAuthCallbackURL() { return REDIRECT_URL; }
}
