/*
 * An activity that receives the WeChat SDK's callbacks. onCreate passes its launching intent and
 * itself to the shared API from WXSDKManager so the SDK can deliver onReq or onResp. Each callback
 * forwards the message type to native code through NativeCall, adding the error code and text for
 * responses, and then closes the activity.
 */
package com.netease.TomJerry.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.netease.TomJerry.common.NativeCall;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    public void onCreate(Bundle savedInstanceState){
        Log.d("TomJerry", "aaaaa on create");
		super.onCreate(savedInstanceState);
        WXSDKManager.getInstance().getApi().handleIntent(getIntent(), this);
	}

	public void onReq(BaseReq req){
		Log.d("TomJerry", "aaaaa on Req");
        NativeCall.call("onWXRequest", String.valueOf(req.getType()));
        finish();
	}

    public void onResp(BaseResp resp){
	    Log.d("TomJerry", "aaaaa on Resp " + resp.getType() + "," + resp.errCode + "," + resp.errStr);
        String errStr = resp.errStr; 
        // A null error text is sent as an empty string, so native code always gets three non-null
        // arguments.
        if (errStr == null)
            errStr = "";
        NativeCall.call("onWXResponse", String.valueOf(resp.getType()), String.valueOf(resp.errCode), errStr);
        finish();
	}
}
