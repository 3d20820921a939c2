/*
 * Static entry points for sharing text or an image file through WeChat. initSDK registers the
 * resource app id with the shared API from WXSDKManager. Each share method builds a media message
 * and gives it a transaction made of a type prefix and a timestamp. It then maps the caller's
 * scene code with getScene and sends the request through that same API. Image shares also attach a
 * JPEG thumbnail that keeps the aspect ratio and fits within 200 by 200.
 */
package com.netease.TomJerry.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WXScriptAPI {
    /**
     * These are the caller's scene codes: 1 picks a chat session and 2 the timeline, and getScene
     * turns them into the SDK values 0 and 1.
     */
    private static int SCENE_SESSION = 1;
    private static int SCENE_TIMELINE = 2;
    
    public static boolean initSDK()
    {
        String appid = WXSDKManager.getInstance().getAppId();
        IWXAPI api = WXSDKManager.getInstance().getApi();
        return api.registerApp(appid);
    }

    public static void shareText(String text, int scene_type)
    {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = getScene(scene_type);

        WXSDKManager.getInstance().getApi().sendReq(req);
    }

    public static void shareImage(String filename, String comment, int scene_type)
    {
        Log.d("TomJerry", "aaaaaaaaa "+ filename + ":" + comment + ":" + scene_type);

        File file = new File(filename);
        if (!file.exists()) 
        {
            Log.d("TomJerry", "sharePicture: file not exists " +filename);
            return;
        }

        // decodeFile returns null for a file that cannot be decoded; such a file is not shared.
        Bitmap bmp = BitmapFactory.decodeFile(filename);
        if (bmp == null)
            return;

        int width = bmp.getWidth();
        int height = bmp.getHeight();

        WXMediaMessage msg = new WXMediaMessage();
        WXImageObject imageObject = new WXImageObject(bmp);
        msg.mediaObject = imageObject;

        // This is the bounding box for the thumbnail, and fitScaleSize scales the source to fit
        // inside it: an 800x600 image gives factors 0.25 and 0.333, so a 200x150 thumbnail.
        CGSize size = new CGSize(200, 200);
        size = fitScaleSize(new CGSize(width, height), size);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, size.width, size.height, true);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        // Quality 50 keeps the thumbnail bytes small, and only these bytes, not the bitmap, go
        // into thumbData.
        thumbBmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);  
        msg.thumbData = baos.toByteArray();  

        bmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = getScene(scene_type);
        boolean result = WXSDKManager.getInstance().getApi().sendReq(req);
        Log.d("TomJerry", "aaaaaa send req ok " + result);
    }

    private static int getScene(int scene_type)
    {
        // Any scene_type other than 1 or 2 keeps this default of 1, the timeline value, and so
        // also goes through the version check below.
        int scene = 1;
        if (scene_type == SCENE_SESSION)
            scene = 0;
        else if (scene_type == SCENE_TIMELINE)
            scene = 1;
        // fall back to session when the installed WeChat is too old for timeline
        if (scene == 1)
        {
            if( WXSDKManager.getInstance().getApi().getWXAppSupportAPI() < 0x21020001) 
                scene = 0;
        }
        return scene;
    }

    private static CGSize fitScaleSize(CGSize sourceSize, CGSize targetSize)
    {
        // The factors are float divisions, so a 100x50 image is enlarged rather than shrunk:
        // factors 2 and 4.
        float widthFactor = targetSize.width*1.f/sourceSize.width;
        float heightFactor = targetSize.height*1.f/sourceSize.height;
        // The smaller factor is used so that both sides fit within the target while the aspect
        // ratio is kept.
        float scaleFactor = widthFactor < heightFactor ? widthFactor : heightFactor;

        // The casts truncate toward zero: 333x500 uses factor 0.4, which gives 133.2 and 200, so
        // the result is 133x200.
        CGSize size = new CGSize((int)(sourceSize.width * scaleFactor), (int)(sourceSize.height *scaleFactor));
        return size;
    }
    private static String buildTransaction(final String type) {  
        // The current milliseconds are appended to the type, so "img" at 1000 ms gives "img1000",
        // and a null type gives only the milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();  
    }  
}
