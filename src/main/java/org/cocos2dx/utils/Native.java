/*
 * Static helpers that start activities from the context returned by AppActivity.getContext(). Two
 * of them launch MessageBoxActivity with the extras it reads and differ only in the type code; the
 * third opens a URL in another app through an ACTION_VIEW intent.
 */
package org.cocos2dx.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.cocos2dx.lua.AppActivity;

public class Native {
	public static void showTipMessageBox(final String title, final String msg, final int callback ){
		Context context = AppActivity.getContext();
		Intent intent = new Intent();
		intent.setClass(context, MessageBoxActivity.class);
		intent.putExtra("type", MessageBoxActivity.TIPBOX);
		intent.putExtra("title", title);
		intent.putExtra("msg", msg);
		// The handle is passed through unchanged; MessageBoxActivity calls the Lua function and
		// releases it when a button is pressed.
		intent.putExtra("callback", callback);
		context.startActivity(intent);
	}
	
	public static void showConfirmMessageBox(final String title, final String msg, final int callback ){
		Context context = AppActivity.getContext();
		Intent intent = new Intent();
		intent.setClass(context, MessageBoxActivity.class);
		intent.putExtra("type", MessageBoxActivity.CONFIRMBOX);
		intent.putExtra("title", title);
		intent.putExtra("msg", msg);
		intent.putExtra("callback", callback);
		context.startActivity(intent);
	}
	
	public static void openUrl(final String url){
		Context context = AppActivity.getContext();
		// If no installed activity can handle the parsed URI, startActivity throws
		// ActivityNotFoundException.
		Uri uri = Uri.parse(url);
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
