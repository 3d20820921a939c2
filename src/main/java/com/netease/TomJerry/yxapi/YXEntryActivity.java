/*
 * An activity that receives the Yixin SDK's callbacks through its base class. getIYXAPI gives that
 * base class the shared API from YXSDKManager. onResp and onReq forward the type to native code
 * through NativeCall, adding the error code and text for responses, and then finish the activity.
 */
package com.netease.TomJerry.yxapi;

import android.util.Log;

import com.netease.TomJerry.common.NativeCall;

import im.yixin.sdk.api.BaseReq;
import im.yixin.sdk.api.BaseResp;
import im.yixin.sdk.api.BaseYXEntryActivity;
import im.yixin.sdk.api.IYXAPI;

public class YXEntryActivity extends BaseYXEntryActivity {
    protected IYXAPI getIYXAPI() 
    {
        Log.d("TomJerry", "aaaa getIYXAPI");
        return YXSDKManager.getInstance().getApi();
    }

    public void onResp(BaseResp resp)
    {
        Log.d("TomJerry", "aaaaa yx on Resp");
        String errStr = resp.errStr; 
        // A null error text becomes an empty string before it is passed to native code.
        if (errStr == null)
            errStr = "";
        NativeCall.call("onYXResponse", String.valueOf(resp.getType()), String.valueOf(resp.errCode), errStr);
        finish();
    }
    
    public void onReq(BaseReq req) 
    {
        Log.d("TomJerry", "aaaaa yx on Req");
        NativeCall.call("onYXRequest", String.valueOf(req.getType()));
        finish();
    }

}
