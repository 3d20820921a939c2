/*
 * Shows a message box in its own fullscreen activity and reports the pressed button to a Lua
 * function. onCreate reads the box settings from the intent extras "type", "title", "msg" and
 * "callback", then builds a dialog that cannot be cancelled. Each button's listener calls the Lua
 * function with a string answer, releases it and finishes the activity. A confirm box answers "1"
 * for the positive button and "0" for the negative one; a tip box answers "0" from its only
 * button.
 */
package org.cocos2dx.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class MessageBoxActivity extends Activity {

	/**
	 * Type codes matched against the "type" extra; Native puts one of these into the intent.
	 */
	public static int TIPBOX 		= 1;
	public static int CONFIRMBOX 	= 2;

	private Context	context = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = this;
		Intent intent = getIntent();
		// A missing "type" extra gives a tip box, and so does any value other than CONFIRMBOX.
		int type = intent.getIntExtra("type", TIPBOX);
		String title = intent.getStringExtra("title");
		String msg = intent.getStringExtra("msg");
		// The callback is an integer handle to a Lua function kept by the bridge; it is 0 when the
		// extra is absent.
		int callback = intent.getIntExtra("callback", 0);
		showMessageBox(type, title, msg, callback);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	// The back key is ignored so the box can only be closed through its buttons.
	@Override
    public void onBackPressed(){
    }

	// Passes the chosen answer to the Lua callback, releases it and closes the activity.
	class OnConfirmMessageBoxClickListener implements DialogInterface.OnClickListener {
		private int callback = 0;
		private String args = null;
		
		OnConfirmMessageBoxClickListener(int callback, String args){
			this.callback = callback;
			this.args = args;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, args);
			// The handle is released right after its one call, so each box can call back once.
			Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
			MessageBoxActivity.this.finish();
		}
	}

	public void showMessageBox(final int type, String title, String msg, final int callback){
		Context context = this.context;
		Dialog dialog = null;
		if(type == CONFIRMBOX){
			dialog = new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(msg)
			.setPositiveButton("确定", new OnConfirmMessageBoxClickListener(callback, "1"))
			.setNegativeButton("取消", new OnConfirmMessageBoxClickListener(callback, "0"))
			.create();
		}
		else{
			dialog = new AlertDialog.Builder(context)
			.setTitle(title)
			.setMessage(msg)
			.setPositiveButton("确定", new OnConfirmMessageBoxClickListener(callback, "0"))
			.create();
		}
		// Without this, the dialog could close without any listener running, and the Lua function
		// would never be called or released.
		dialog.setCancelable(false);
		dialog.show();
	}
}
