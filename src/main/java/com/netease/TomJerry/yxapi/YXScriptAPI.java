/*
 * Static entry points for sharing text or an image file through Yixin. initSDK registers with the
 * shared API from YXSDKManager. Each share method builds a message and gives it a transaction made
 * of a type prefix and a timestamp. It then maps the caller's scene code with getScene and sends
 * the request with sendRequest. Image shares also carry the caller's comment and a JPEG thumbnail
 * scaled to fit within 200 by 200.
 */
package com.netease.TomJerry.yxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXImageMessageData;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXTextMessageData;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class YXScriptAPI {
    /**
     * These are the caller's scene codes: 1 is a session and 2 the timeline, and getScene maps
     * them to 0 and 1.
     */
    private static int SCENE_SESSION = 1;
    private static int SCENE_TIMELINE = 2;
    
    public static boolean initSDK()
    {
        IYXAPI api = YXSDKManager.getInstance().getApi();
        return api.registerApp();
    }

    public static void shareText(String text, int scene_type)
    {
        YXTextMessageData textObj = new YXTextMessageData();
        textObj.text = text;

        YXMessage msg = new YXMessage();
        msg.messageData = textObj;
        msg.description = text;

        SendMessageToYX.Req req = new SendMessageToYX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = getScene(scene_type);

        YXSDKManager.getInstance().getApi().sendRequest(req);
    }

    public static void shareImage(String filename, String comment, int scene_type)
    {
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

        YXMessage msg = new YXMessage();
        msg.messageData = new YXImageMessageData(bmp);

        // The image is scaled to fit inside 200x200 while keeping its ratio: a 1000x400 image
        // gives factors 0.2 and 0.5, so 0.2 is used and the thumbnail is 200x80.
        CGSize size = new CGSize(200, 200);
        size = fitScaleSize(new CGSize(width, height), size);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, size.width, size.height, true);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        thumbBmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);  
        msg.thumbData = baos.toByteArray();  
        // Image messages carry the caller's comment, while text messages use the text as their
        // description.
        msg.comment = comment; 

        bmp.recycle();

        SendMessageToYX.Req req = new SendMessageToYX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = getScene(scene_type);
        YXSDKManager.getInstance().getApi().sendRequest(req);
    }

    private static int getScene(int scene_type)
    {
        // Codes other than 1 and 2 keep this default of 1, and the result is returned unchanged.
        int scene = 1;
        if (scene_type == SCENE_SESSION)
            scene = 0;
        else if (scene_type == SCENE_TIMELINE)
            scene = 1;
        return scene;
    }

    private static CGSize fitScaleSize(CGSize sourceSize, CGSize targetSize)
    {
        float widthFactor = targetSize.width*1.f/sourceSize.width;
        float heightFactor = targetSize.height*1.f/sourceSize.height;
        // The smaller factor is used so that both sides fit, and the int casts below truncate the
        // scaled sides toward zero.
        float scaleFactor = widthFactor < heightFactor ? widthFactor : heightFactor;

        CGSize size = new CGSize((int)(sourceSize.width * scaleFactor), (int)(sourceSize.height *scaleFactor));
        return size;
    }
    private static String buildTransaction(final String type) {  
        // A type of "text" at 1234 ms yields "text1234", and a null type yields only the
        // milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();  
    }  
}
