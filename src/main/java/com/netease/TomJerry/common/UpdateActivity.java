/*
 * Shows an update prompt, then downloads an APK to the root of external storage on a worker thread
 * and hands it to the system installer. onCreate reads the prompt text, URL, expected MD5, file
 * name and a Lua callback handle from the launching intent. Accepting the dialog calls
 * downloadApp, which either reuses a matching local file or starts a thread running
 * getFileFromServer. That thread reports progress and outcome only through Messages to handler,
 * which updates the progress dialog, passes the result code to Lua, finishes the activity and, on
 * success, starts installation. onDestroy releases the Lua callback, so each result is reported
 * before finish().
 */
package com.netease.TomJerry.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * 
 * 负责下载apk
 */
public class UpdateActivity extends Activity {
	private boolean		isDebug = false;
	private String 		appMsg	= null;
	private String 		appUrl	= null;
	private String 		appMd5	= null;
	private String 		appName	= null;
	/**
	 * Lua function handle from the intent; each outcome is sent to it as a decimal string, and it
	 * is released in onDestroy.
	 */
	private int			callback= 0;
	private Context		context	= null;
	private ProgressDialog pBar = null;

	/**
	 * Set once a network download starts; its only reader is onBackPressed, which returns in
	 * either case.
	 */
	private boolean 	downloading = false;

	/**
	 * Message.what values posted to handler, from the download thread or from downloadApp.
	 */
	private final int	MSG_DOWNLOAD_SUCCESS	= 1;
	private final int	MSG_DOWNLOAD_FAILED		= 2;
	private final int   MSG_SET_PROGRESS_MAX_VALUE = 3;
	private final int	MSG_SET_PROGRESS_CURRENT_VALUE	= 4;

	/**
	 * Result codes reported to Lua through dealResult; zero means success.
	 */
	private final int 	NO_ERROR			= 0;
	private final int   ERROR_OTHER			= -1;
	private final int   ERROR_USER_CANCELED	= 1;
	private final int   ERROR_NO_EXTERNAL_STORAGE	= 2;
	private final int   ERROR_URL_INVALID	= 3;
	private final int   ERROR_IO_FAILED		= 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context	=	this;

		Intent intent	=	getIntent();
		isDebug			=	intent.getBooleanExtra("isDebug", false);
		appMsg			=	intent.getStringExtra("msg");
		appUrl			=	intent.getStringExtra("url");
		appMd5			=	intent.getStringExtra("md5");
		appName			=	intent.getStringExtra("name");
		callback		=	intent.getIntExtra("callback", 0);

		doAppUpdate();
	}

	@Override
	protected void onDestroy() {
		Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
		super.onDestroy();
	}

	// 返回键不关闭页面
	@Override
	public void onBackPressed() {
		// The back key is ignored whether or not a download is running, since both branches return
		// without calling super.
		if (downloading)
			return;
		else
			return;
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Built with the no-argument constructor while the activity is constructed, so it is bound to
	 * the main thread's looper and may safely touch the dialog and finish the activity.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
				case MSG_DOWNLOAD_SUCCESS:
					if (null != pBar) {
						pBar.dismiss();
					}
					// The result goes to Lua before finish(), because onDestroy releases the
					// callback handle.
					dealResult( msg.arg1 ); // 0 success
					finish();
					// msg.obj is the verified APK, from either the local-file check or a completed
					// download.
					installApp((File)msg.obj);
					break;
				case MSG_DOWNLOAD_FAILED:
					if (null != pBar) {
						pBar.dismiss();
					}
					dealResult( msg.arg1 );
					finish();
					break;
				case MSG_SET_PROGRESS_MAX_VALUE:
					InternalLog("MAX = " + msg.arg1);
					if (null != pBar) {
						// arg1 is the response content length in bytes; HttpURLConnection reports
						// -1 when that header is absent.
						pBar.setMax(msg.arg1);
					}
					break;
				case MSG_SET_PROGRESS_CURRENT_VALUE:
					if (null != pBar) {
						pBar.setProgress(msg.arg1);
					}
					break;
				default:break;
			}
		}
	};

	private void dealResult( int errcode )	{
		// Codes are sent as text, so for example ERROR_IO_FAILED reaches Lua as "4".
		String result	= ""+errcode;
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, result);
	}

	private void InternalLog(String msg) {
		if(isDebug) {
			Log.d("TJLOG", "UpdateActivity: " + msg);
		}
	}

	/**
	 * 游戏升级
	 */
	private void doAppUpdate() {
		Dialog dialog = new AlertDialog.Builder(context)
		.setTitle("游戏更新")
		.setMessage(appMsg)
		// 设置内容
		.setPositiveButton("更新",
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				downloadApp();
			}
		})
		.setNegativeButton("暂不更新",
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dealResult(ERROR_USER_CANCELED);
				finish();
			}
		}).create();
		// Not cancelable, so the user must press a button, and exactly one path follows: download
		// or a cancel report.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 
	 * @param appUrl  下载地址
	 * @param appMd5  校验码
	 * @param filename  文件名
	 */
	private void getFileFromServer(String appUrl, String appMd5, String filename) {
		// Runs on the download thread and never touches the UI directly; every outcome is posted
		// to handler.
		int error_code			= NO_ERROR;
		InputStream		is		= null;
		BufferedInputStream bis	= null;
		FileOutputStream fos	= null;
		File file 		= null;
		HttpURLConnection conn	= null;
		//step1 下载前的准备
		try {
			conn = (HttpURLConnection) new URL(appUrl).openConnection();
			// Only the connect phase gets a 5000 ms limit; no read timeout is set here.
			conn.setConnectTimeout(5000);
		}
        catch(MalformedURLException e) {
            error_code	= ERROR_URL_INVALID;
        }
		catch(IOException e) {
			error_code	= ERROR_IO_FAILED;
		}
		catch(Exception e) {
			error_code	= ERROR_OTHER;
		}

		// build download failed msg
		if (error_code != NO_ERROR ) {
			//第一步准备下载网络阶段如果有错误，直接发送message给外面的Activity显示
			Message msg = new Message();
			// A failure while opening the connection is reported at once and no file is created.
			msg.what = MSG_DOWNLOAD_FAILED;
			msg.arg1 = error_code;
			handler.sendMessage(msg);
			return;
		}else if(conn == null){
			//连接没有建立
			Message msg = new Message();
			msg.what = MSG_SET_PROGRESS_MAX_VALUE;
			msg.arg1 = error_code;
			handler.sendMessage(msg);
		}

        // The bar's maximum is set before any bytes are read, so the progress values posted below
        // are measured against it.
        Message msg_max = new Message();
        msg_max.what = MSG_SET_PROGRESS_MAX_VALUE;
        msg_max.arg1 = conn.getContentLength();
        handler.sendMessage(msg_max);


		//step2 真正的文件下载阶段
		try {
			is	= conn.getInputStream();
			file = new File(Environment.getExternalStorageDirectory(), filename);
            InternalLog(file.getAbsolutePath());
			fos	= new FileOutputStream(file);
			bis	= new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int	len;
			int downloadCount = 0;
			// Each read posts the running byte total; with this 1024-byte buffer, three full reads
			// post 1024, 2048 and 3072.
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				downloadCount += len;
				//下载进度发送message给外面的Activity显示
				Message msg = new Message();
				msg.what = MSG_SET_PROGRESS_CURRENT_VALUE;
				msg.arg1 = downloadCount;
				handler.sendMessage(msg);
			}
		}
		catch(IOException e) {
			error_code	= ERROR_IO_FAILED;
		}
		catch(Exception e) {
			error_code	= ERROR_OTHER;
		}

		//step3 清理资源
		try{
			// Streams are closed before the digest is taken, so every written byte is in the file;
			// errors while closing are ignored.
			if(fos != null){
				fos.close();
			}
			if(bis != null){
				bis.close();
			}
			if(is != null){
				is.close();
			}
		}
		catch(Exception e) {
		}

		//校验下载文件的md5，不一致则视为下载失败
		if(error_code == NO_ERROR ) {
			try {
				String md5 = FileMd5Utils.getFileMD5String(file);
				InternalLog("appMd5 => " + appMd5);
				InternalLog("md5 => " + md5);
				// A null digest, or one that differs from the expected value when compared
				// ignoring case, turns a finished download into ERROR_OTHER.
				if (md5 == null || !md5.equalsIgnoreCase(appMd5)) {
					error_code	= ERROR_OTHER;
				}
			}
			catch(Exception e) {
				error_code	= ERROR_OTHER;
			}
			if (error_code != NO_ERROR && file != null) {
				// A rejected file is removed, so a later run of downloadApp cannot reuse it.
				file.delete();
			}
		}

		//step4 清理完后判断是否下载成功，给外面的activity发送消息
		if(error_code == NO_ERROR ) {
			Message msg = new Message();
			msg.what = MSG_DOWNLOAD_SUCCESS;
			msg.arg1 = error_code;
			// The verified file travels in obj for installApp.
			msg.obj	 = file;
			handler.sendMessage(msg);
		}
		else {
			Message msg = new Message();
			msg.what = MSG_DOWNLOAD_FAILED;
			msg.arg1 = error_code;
			handler.sendMessage(msg);
		}
	}


	/**
	 * 下载apk：本地已有且md5一致则直接安装，否则开线程下载
	 */
	private void downloadApp() {
		// Same name and directory that getFileFromServer writes to, which lets a download verified
		// earlier be reused.
		final String savename = appName + ".apk";
		InternalLog("savename: " + savename);
		// Without mounted external storage, ERROR_NO_EXTERNAL_STORAGE is reported through handler
		// and nothing is downloaded.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Message msg = new Message();
			msg.what = MSG_DOWNLOAD_FAILED;
			msg.arg1 = ERROR_NO_EXTERNAL_STORAGE;
			handler.sendMessage(msg);
		}
		else {
			//检查一下手机本地是否有该文件，本地有直接执行安装,本地没有进行网络下载，根据md5验证
			File file	= null;
			boolean file_exists	= false;
			try{
				file = new File(Environment.getExternalStorageDirectory(), savename);
				//1. 文件存在否
				if (!file.exists()) {
					InternalLog("file not exists");
				}
				else {
					String md5 = FileMd5Utils.getFileMD5String(file);
					InternalLog("appMd5 => " + appMd5);
					InternalLog("md5 => " + md5);
					// Here the digests must match exactly, including case; a null digest throws
					// into the catch below, which treats the file as absent.
					if (md5.equals(appMd5))
						file_exists = true;
				}
			}
			catch(Exception e) {
				file_exists = false;
				InternalLog("exception!");
			}
			//如果文件已经存在直接安装
			if(file_exists && file != null) {
				Message msg = new Message();
				msg.what = MSG_DOWNLOAD_SUCCESS;
				msg.arg1 = NO_ERROR;
				msg.obj = file;
				handler.sendMessage(msg);
			} else {
				//文件不存在，进行下载工作，这边使用新线程，防止进度显示阻塞界面
				//初始化下载进度条
				downloading = true;
				// The dialog is created on the main thread before the worker starts, so progress
				// messages find pBar set; the reuse path leaves it null, which handler checks for.
				pBar = new ProgressDialog(this);
				pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pBar.setMessage("正在下载更新");
				pBar.setCancelable(false);
				pBar.setCanceledOnTouchOutside(false);
				pBar.show();

				//线程内部类定义,主要使用下载向服务器传送参数的动作
				final class DownloadThread extends Thread{
					private String appUrl = null;
					private String appMd5 = null;
					private String savename = null;

					/**
					 * Keeps the three values so that run() passes them to getFileFromServer on the
					 * new thread.
					 */
					public DownloadThread(String url,String md5,String savename){
						super();
						this.appUrl = url;
						this.appMd5 = md5;
						this.savename = savename;
					}

					public void run(){
						getFileFromServer(appUrl, appMd5, savename);
					}
				}

				Thread thread = new DownloadThread(appUrl, appMd5, savename);
				thread.start();//请求网络，并且获取下载文件
			}
		}
	}

	void installApp(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// A file Uri with the APK MIME type asks the system package installer to handle the
		// intent.
		intent.setDataAndType(Uri.fromFile(file),  "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	
}
