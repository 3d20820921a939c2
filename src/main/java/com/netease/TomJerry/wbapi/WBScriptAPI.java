/*
 * Static entry points for registering with the Weibo client and for sharing text or an image
 * through it, all using the single API object from WBSDKManager. Each share picks a request format
 * from the client's supported API level: below 10351 it sends a single-media message, otherwise a
 * multi-message request. Every request is sent with AppActivity.activity and a transaction ID from
 * buildTransaction. Results come back through WBEntryActivity.
 */
package com.netease.TomJerry.wbapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

import org.cocos2dx.lua.AppActivity;

/**
 * 微博客户端API
 *
 */
public class WBScriptAPI {

    /**
     * 向微博客户端注册应用
     */
    public static boolean initSDK() {
        IWeiboShareAPI api = WBSDKManager.getInstance().getApi();
        // Returns the SDK's registration result unchanged.
        return api.registerApp();
    }

    /**
     * 分享消息到微博客户端
     *
     * @param text
     */
    public static void shareText(String text) {
        // 1. 初始化微博的分享消息
        if (WBSDKManager.getInstance().getApi().getWeiboAppSupportAPI() < 10351) {
            // The single-message form carries one media object, which here is the text.
            WeiboMessage weiboMessage = new WeiboMessage();
            TextObject textObject = new TextObject();
            textObject.text = text;
            weiboMessage.mediaObject = textObject;
            SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
            request.transaction = buildTransaction("text");
            request.message = weiboMessage;
            WBSDKManager.getInstance().getApi().sendRequest(AppActivity.activity, request);
        } else {
            // The multi-message form puts the text in its own text field rather than in a media
            // slot.
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            TextObject textObject = new TextObject();
            textObject.text = text;
            weiboMessage.textObject = textObject;
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            request.transaction = buildTransaction("text");
            request.multiMessage = weiboMessage;
            WBSDKManager.getInstance().getApi().sendRequest(AppActivity.activity, request);
        }
    }

    public static void shareImage(String filename, String comment) {
        if (WBSDKManager.getInstance().getApi().getWeiboAppSupportAPI() < 10351) {
            // On this older path only the image is sent; the comment is not included.
            WeiboMessage weiboMessage = new WeiboMessage();
            ImageObject imageObject = new ImageObject();
            // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
            // and that result is passed on as it is.
            Bitmap bmp = BitmapFactory.decodeFile(filename);
            imageObject.setImageObject(bmp);
            weiboMessage.mediaObject = imageObject;
            SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
            request.transaction = buildTransaction("img");
            request.message = weiboMessage;
            WBSDKManager.getInstance().getApi().sendRequest(AppActivity.activity, request);
        } else {
            // The newer path sends the comment as text together with the image in a single
            // request.
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            TextObject textObject = new TextObject();
            textObject.text = comment;
            weiboMessage.textObject = textObject;
            ImageObject imageObject = new ImageObject();
            Bitmap bmp = BitmapFactory.decodeFile(filename);
            imageObject.setImageObject(bmp);
            weiboMessage.imageObject = imageObject;
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            request.transaction = buildTransaction("img");
            request.multiMessage = weiboMessage;
            WBSDKManager.getInstance().getApi().sendRequest(AppActivity.activity, request);
        }
    }

    /**
     * 按照比例获取正常尺寸
     *
     * @param sourceSize 需要缩放的尺寸
     * @param targetSize 限制尺寸
     */
    private static CGSize fitScaleSize(CGSize sourceSize, CGSize targetSize) {
        // Uses the smaller of the two ratios so the result fits inside targetSize and keeps the
        // aspect ratio. For example, a 200x100 source and a 100x100 target give factors 0.5 and
        // 1.0, so the scale is 0.5 and the result is 100x50. The int cast truncates any fraction.
        float widthFactor = targetSize.width * 1.0f / sourceSize.width;
        float heightFactor = targetSize.height * 1.0f / sourceSize.height;
        float scaleFactor = widthFactor < heightFactor ? widthFactor : heightFactor;
        CGSize size = new CGSize((int) (scaleFactor * sourceSize.width), (int) (scaleFactor * sourceSize.height));
        return size;
    }

    /**
     * 创建唯一的标识符
     *
     * @param type 请求类型
     */
    private static String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, so "img" is followed by digits,
        // and a null type yields the digits alone. Two calls with the same type in the same
        // millisecond return the same string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
