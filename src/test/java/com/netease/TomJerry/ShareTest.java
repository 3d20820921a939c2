/*
 * Robolectric tests of the WX, WB and YX share integrations. They check that each registers only
 * while its app is installed, turns text and image shares into requests, and has its entry
 * activity pass the other app's reply to native code. The API objects hold the requests they send
 * in public sent lists, which setUp clears. A shadow of NativeCall records the native calls
 * instead of reaching the native library. Version codes are set through the package manager
 * shadow, so a test can change an app's version between two shares.
 */
package com.netease.TomJerry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.netease.TomJerry.common.NativeCall;
import com.netease.TomJerry.wbapi.WBEntryActivity;
import com.netease.TomJerry.wbapi.WBSDKManager;
import com.netease.TomJerry.wbapi.WBScriptAPI;
import com.netease.TomJerry.wxapi.WXEntryActivity;
import com.netease.TomJerry.wxapi.WXSDKManager;
import com.netease.TomJerry.wxapi.WXScriptAPI;
import com.netease.TomJerry.yxapi.YXEntryActivity;
import com.netease.TomJerry.yxapi.YXSDKManager;
import com.netease.TomJerry.yxapi.YXScriptAPI;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppActivityTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;

/**
 * Makes every test in the class use ShadowNativeCall in place of NativeCall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareTest.ShadowNativeCall.class)
public class ShareTest {

	/** Records what NativeCall hands to the game's native library. */
	@Implements(NativeCall.class)
	public static class ShadowNativeCall {
		/**
		 * Static, so it outlives each activity; setUp clears it before every test. Each entry is
		 * the event name followed by its arguments.
		 */
		static final List<String[]> calls = new ArrayList<String[]>();

		@Implementation
		protected static void nativeCall(String event_name, String... args) {
			// Flattens a call into one array for assertArrayEquals; ("onWBResponse", "1",
			// "cancel") becomes a three-element array.
			String[] call = new String[args.length + 1];
			call[0] = event_name;
			System.arraycopy(args, 0, call, 1, args.length);
			calls.add(call);
		}
	}

	private List<BaseReq> wxSent;
	private List<im.yixin.sdk.api.BaseReq> yxSent;
	private List<com.sina.weibo.sdk.api.share.BaseRequest> wbSent;

	@Before
	public void setUp() throws Exception {
		AppActivityTest.launch();
		// The apps are installed before initSDK so that registration finds them. These version
		// codes take the newer share paths, which shareText shows by lowering them.
		install("com.tencent.mm", 0x21020001);
		install("com.sina.weibo", 10351);
		install("im.yixin", 1);
		assertTrue(WXScriptAPI.initSDK());
		assertTrue(WBScriptAPI.initSDK());
		assertTrue(YXScriptAPI.initSDK());
		// The lists are taken from each manager's API after initSDK and cleared, so requests sent
		// by earlier tests are not counted.
		wxSent = ((WXAPIFactory.WXAPI) WXSDKManager.getInstance().getApi()).sent;
		yxSent = ((YXAPIFactory.YXAPI) YXSDKManager.getInstance().getApi()).sent;
		wbSent = ((WeiboShareSDK.WeiboShareAPI) WBSDKManager.getInstance().getApi()).sent;
		wxSent.clear();
		yxSent.clear();
		wbSent.clear();
		ShadowNativeCall.calls.clear();
	}

	private static void install(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		shadowOf(AppActivity.activity.getPackageManager()).installPackage(info);
	}

	@Test
	public void initSdkRegistersOnlyWithTheAppInstalled() {
		// The first WXAPI log line records the registerApp call and its result true.
		assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.startsWith("registerApp YOUR_WX_APP_ID true"));
		// With the apps removed, each initSDK must report false.
		shadowOf(AppActivity.activity.getPackageManager()).deletePackage("com.tencent.mm");
		shadowOf(AppActivity.activity.getPackageManager()).deletePackage("im.yixin");
		shadowOf(AppActivity.activity.getPackageManager()).deletePackage("com.sina.weibo");
		assertFalse(WXScriptAPI.initSDK());
		assertFalse(WBScriptAPI.initSDK());
		assertFalse(YXScriptAPI.initSDK());
	}

	@Test
	public void shareTextSendsOneRequestToTheSceneTheAppSupports() {
		// Scene 1 becomes request scene 0 and scene 2 becomes 1; after the WX version is lowered
		// by one, scene 2 falls back to 0.
		WXScriptAPI.shareText("hello", 1);
		WXScriptAPI.shareText("hello", 2);
		install("com.tencent.mm", 0x21020000);
		WXScriptAPI.shareText("hello", 2);
		SendMessageToWX.Req wx = (SendMessageToWX.Req) wxSent.get(0);
		assertEquals("hello", ((WXTextObject) wx.message.mediaObject).text);
		// Text shares get a transaction starting with "text".
		assertTrue(wx.transaction.startsWith("text"));
		assertEquals(0, wx.scene);
		assertEquals(1, ((SendMessageToWX.Req) wxSent.get(1)).scene);
		assertEquals("too old for timeline", 0, ((SendMessageToWX.Req) wxSent.get(2)).scene);

		// For YX, scene 1 becomes request scene 0 and scene 3 becomes request scene 1.
		YXScriptAPI.shareText("hi", 1);
		YXScriptAPI.shareText("hi", 3);
		SendMessageToYX.Req yx = (SendMessageToYX.Req) yxSent.get(0);
		assertEquals("hi", ((im.yixin.sdk.api.YXTextMessageData) yx.message.messageData).text);
		assertTrue(yx.transaction.startsWith("text"));
		assertEquals(0, yx.scene);
		assertEquals(1, ((SendMessageToYX.Req) yxSent.get(1)).scene);

		// At version 10351 the text goes out as a multi-message request, and at 10350 as a
		// single-message request.
		WBScriptAPI.shareText("weibo");
		install("com.sina.weibo", 10350);
		WBScriptAPI.shareText("weibo");
		assertEquals("weibo", ((SendMultiMessageToWeiboRequest) wbSent.get(0)).multiMessage.textObject.text);
		assertTrue(wbSent.get(0).transaction.startsWith("text"));
		assertEquals("weibo", ((TextObject) ((SendMessageToWeiboRequest) wbSent.get(1)).message.mediaObject).text);
	}

	/**
	 * Checks the JPEG start bytes 0xFF 0xD8 and that the 300×600 source shrinks to 100×200,
	 * keeping its 1:2 ratio with the longer side at 200.
	 */
	private static void assertThumbnail(byte[] thumbData) {
		assertEquals("JPEG", (byte) 0xFF, thumbData[0]);
		assertEquals((byte) 0xD8, thumbData[1]);
		Bitmap thumb = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length);
		assertEquals(100, thumb.getWidth());
		assertEquals(200, thumb.getHeight());
	}

	@Test
	public void shareImageSendsTheImageWithAThumbnailThatFits200() throws Exception {
		File png = new File(AppActivity.activity.getFilesDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(png);
		Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Path of a file that is never created.
		String missing = new File(AppActivity.activity.getFilesDir(), "none.png").getPath();

		WXScriptAPI.shareImage(missing, "look", 1);
		YXScriptAPI.shareImage(missing, "look", 1);
		File text = new File(AppActivity.activity.getFilesDir(), "notes.png");
		FileOutputStream notes = new FileOutputStream(text);
		notes.write("not an image".getBytes("UTF-8"));
		notes.close();
		// Makes BitmapFactory fail on bytes that are not an image, so the text file cannot be
		// decoded.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		YXScriptAPI.shareImage(text.getPath(), "look", 1);
		// A missing file and an undecodable file must both send nothing.
		assertTrue(wxSent.isEmpty() && yxSent.isEmpty());

		WXScriptAPI.shareImage(png.getPath(), "look", 1);
		SendMessageToWX.Req wx = (SendMessageToWX.Req) wxSent.get(0);
		assertTrue(wx.transaction.startsWith("img"));
		assertThumbnail(wx.message.thumbData);
		// The full image is sent unscaled, so its height stays 600.
		Bitmap image = BitmapFactory.decodeByteArray(((com.tencent.mm.sdk.modelmsg.WXImageObject) wx.message.mediaObject).imageData, 0,
				((com.tencent.mm.sdk.modelmsg.WXImageObject) wx.message.mediaObject).imageData.length);
		assertEquals(600, image.getHeight());

		// For a YX image, scene 2 becomes request scene 1 and the description becomes the comment.
		YXScriptAPI.shareImage(png.getPath(), "look", 2);
		SendMessageToYX.Req yx = (SendMessageToYX.Req) yxSent.get(0);
		assertThumbnail(yx.message.thumbData);
		assertEquals("look", yx.message.comment);
		assertEquals(1, yx.scene);

		// The WB share carries the description as its text and the image at its full width of 300.
		WBScriptAPI.shareImage(png.getPath(), "look");
		SendMultiMessageToWeiboRequest wb = (SendMultiMessageToWeiboRequest) wbSent.get(0);
		assertEquals("look", wb.multiMessage.textObject.text);
		assertEquals(300, wb.multiMessage.imageObject.bitmap.getWidth());
	}

	@Test
	public void entryActivitiesHandTheOtherAppsAnswerToNativeCode() {
		// Each intent carries the extras its entry activity reads: type and error code for WX,
		// error code and message for WB, and type, code and text for YX.
		Intent resp = new Intent().putExtra(WXAPIFactory.EXTRA_TYPE, 2).putExtra(WXAPIFactory.EXTRA_ERR_CODE, -2);
		Activity wx = Robolectric.buildActivity(WXEntryActivity.class, resp).setup().get();
		// An entry activity must finish right after handling its intent.
		assertTrue(wx.isFinishing());
		Intent req = new Intent().putExtra(WXAPIFactory.EXTRA_TYPE, 4);
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, req).setup().get().isFinishing());

		Intent wbResp = new Intent().putExtra(WeiboShareSDK.EXTRA_ERR_CODE, 1).putExtra(WeiboShareSDK.EXTRA_ERR_MSG, "cancel");
		assertTrue(Robolectric.buildActivity(WBEntryActivity.class, wbResp).setup().get().isFinishing());

		Intent yxResp = new Intent().putExtra(YXAPIFactory.EXTRA_TYPE, 1).putExtra(YXAPIFactory.EXTRA_ERR_CODE, 0)
				.putExtra(YXAPIFactory.EXTRA_ERR_STR, "ok");
		assertTrue(Robolectric.buildActivity(YXEntryActivity.class, yxResp).setup().get().isFinishing());
		assertTrue(Robolectric.buildActivity(YXEntryActivity.class, new Intent().putExtra(YXAPIFactory.EXTRA_TYPE, 3)).setup().get().isFinishing());

		List<String[]> calls = ShadowNativeCall.calls;
		// Native calls arrive in the order the activities were built. A WX response with no
		// message passes an empty string, and a request passes only its type.
		assertArrayEquals(new String[] { "onWXResponse", "2", "-2", "" }, calls.get(0));
		assertArrayEquals(new String[] { "onWXRequest", "4" }, calls.get(1));
		assertArrayEquals(new String[] { "onWBResponse", "1", "cancel" }, calls.get(2));
		assertArrayEquals(new String[] { "onYXResponse", "1", "0", "ok" }, calls.get(3));
		assertArrayEquals(new String[] { "onYXRequest", "3" }, calls.get(4));
	}
}
