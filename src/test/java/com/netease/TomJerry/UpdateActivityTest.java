/*
 * Tests the in-game update flow under Robolectric with a local HttpServer that serves 5000 zero
 * bytes at /game.apk and counts requests. Each test launches the game, calls
 * CommonScriptAPI.doAppUpdate with callback id 9, builds UpdateActivity from the intent the game
 * started, and clicks a dialog button. The answer is read from GameServicesTest.bridgeLog as text
 * such as "callLuaFunctionWithString 9 0;". Codes checked: 0 install, 1 not now, -1 wrong MD5, 2
 * unmounted storage, 3 bad URL, 4 refused connection.
 */
package com.netease.TomJerry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.netease.TomJerry.common.CommonScriptAPI;
import com.netease.TomJerry.common.UpdateActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppActivityTest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
	/**
	 * Java zero-fills new arrays, so APK_MD5 must stay the digest of exactly this content;
	 * changing the length or filling it breaks every positive case.
	 */
	private static final byte[] APK = new byte[5000];
	// MD5 of 5000 zero bytes
	private static final String APK_MD5 = "6bf95a48f366bdf8af3a198c7b723c77";
	/**
	 * Bound to port 0 in setUp so the OS picks a free port; url() reads the real port back.
	 */
	private HttpServer server;
	/**
	 * A fresh instance per test, so the count starts at 0; the reuse check expects exactly 1 after
	 * two positive answers.
	 */
	private final AtomicInteger downloads = new AtomicInteger();
	private AppActivity game;
	private ActivityController<UpdateActivity> controller;

	@Before
	public void setUp() throws Exception {
		// The game must be running first, because open() takes UpdateActivity's intent from the
		// game's shadow.
		game = AppActivityTest.launch().get();
		// Storage must report mounted, otherwise the update answers 2, as the last step of the
		// failure test shows.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			downloads.incrementAndGet();
			// The declared length of 5000 is what the progress dialog's max is expected to equal.
			exchange.sendResponseHeaders(200, APK.length);
			OutputStream body = exchange.getResponseBody();
			body.write(APK);
			body.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
	}

	private UpdateActivity open(String url, String md5) {
		CommonScriptAPI.doAppUpdate(false, "new version", url, md5, "game", 9);
		// The intent comes from the game's shadow, so each open() consumes the start that
		// doAppUpdate just made; setup() runs create, start and resume.
		controller = Robolectric.buildActivity(UpdateActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		// Log lines written while the activity was set up are dropped before any button is
		// pressed.
		ShadowLog.clear();
		return controller.get();
	}

	/** Presses a button of the update dialog and waits for the answer to the Lua callback. */
	private String answer(int button) throws InterruptedException {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Polls up to 200 rounds 25 ms apart, about 5 seconds, idling the main looper each round
		// so work posted to the main thread runs; it stops at the first non-empty bridge log.
		for (int i = 0; i < 200 && GameServicesTest.bridgeLog().isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		return GameServicesTest.bridgeLog();
	}

	/**
	 * Where a finished download is expected: game.apk directly under external storage.
	 */
	private static File apkFile() {
		return new File(Environment.getExternalStorageDirectory(), "game.apk");
	}

	@Test
	public void notNowAnswersOneAndTheCallbackIsReleasedWithTheActivity() throws Exception {
		UpdateActivity update = open(url(), APK_MD5);
		// Not now answers 1 and finishes the activity, but callback 9 is only expected to be
		// released once the activity is destroyed.
		assertEquals("callLuaFunctionWithString 9 1;", answer(DialogInterface.BUTTON_NEGATIVE));
		assertTrue(update.isFinishing());
		controller.destroy();
		assertTrue(GameServicesTest.bridgeLog().endsWith("releaseLuaFunction 9;"));
	}

	@Test
	public void updateDownloadsChecksTheMd5AndStartsTheInstaller() throws Exception {
		UpdateActivity update = open(url(), APK_MD5);
		assertEquals("callLuaFunctionWithString 9 0;", answer(DialogInterface.BUTTON_POSITIVE));
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Max and progress both 5000: the dialog saw the whole body with the length the server
		// declared.
		assertEquals(APK.length, progress.getMax());
		assertEquals(APK.length, progress.getProgress());
		assertTrue(update.isFinishing());
		Intent install = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apkFile().getPath(), install.getData().getPath());

		// The file is there now with the right MD5: installed again without a download.
		update = open(url(), APK_MD5);
		// The same MD5 with the file already present: the count stays at 1, so the existing file
		// goes to the installer with no new request.
		assertEquals("callLuaFunctionWithString 9 0;", answer(DialogInterface.BUTTON_POSITIVE));
		assertEquals(1, downloads.get());
		assertEquals(apkFile().getPath(), shadowOf(update).getNextStartedActivity().getData().getPath());
	}

	@Test
	public void failedUpdatesAnswerTheirErrorCode() throws Exception {
		// A digest that does not match the served bytes answers -1, leaves no file behind and
		// starts no installer.
		UpdateActivity update = open(url(), "0123456789abcdef0123456789abcdef");
		assertEquals("wrong MD5", "callLuaFunctionWithString 9 -1;", answer(DialogInterface.BUTTON_POSITIVE));
		assertFalse(apkFile().exists());
		assertNull(shadowOf(update).getNextStartedActivity());

		open("not a url", APK_MD5);
		assertEquals("callLuaFunctionWithString 9 3;", answer(DialogInterface.BUTTON_POSITIVE));

		// Opening and closing a socket yields a port with no listener, so the connection is
		// refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		open("http://127.0.0.1:" + closed.getLocalPort() + "/game.apk", APK_MD5);
		assertEquals("refused", "callLuaFunctionWithString 9 4;", answer(DialogInterface.BUTTON_POSITIVE));

		// Unmounted storage answers 2 even with a valid URL and MD5.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		open(url(), APK_MD5);
		assertEquals("callLuaFunctionWithString 9 2;", answer(DialogInterface.BUTTON_POSITIVE));
	}
}
