/*
 * Receives the result of a Weibo share back from the client app and forwards it to native code.
 * onCreate passes its launching intent to the shared API with this activity as the response
 * handler. onResponse sends the code and message through NativeCall and then closes the activity.
 */
package com.netease.TomJerry.wbapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.TomJerry.common.NativeCall;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

/**
 * 微博客户端交互页
 *
 */
public class WBEntryActivity extends Activity implements IWeiboHandler.Response{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WBSDKManager.getInstance().getApi().handleWeiboResponse(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Only a default branch exists, so every error code takes the same path.
        switch (baseResp.errCode) {
            default: {
                String errStr = baseResp.errMsg;
                // A null message becomes an empty string, so native code always receives two
                // non-null strings.
                if(null == errStr) errStr = "";
                NativeCall.call("onWBResponse", String.valueOf(baseResp.errCode), errStr);
                break;
            }
        }
        finish();
    }
}
