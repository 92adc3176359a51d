/*
 * Runnable that Test.alert posts to the UI thread. It logs the thread id, then shows a fixed alert
 * that cannot be cancelled.
 */
package com;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;

final class AlertDialogTask implements Runnable {
	final HaxeObject callback;
	AlertDialogTask(HaxeObject obj) {
		callback = obj;
	}
	public final void run() {
		Log.d("NME",Test.gettid() + ":runing...alert");
		Context context = GameActivity.getContext();
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
		// The only button is Yes, and its listener reaches callback through this task, so the
		// dialog can only be left by answering Yes.
		alertBuilder.setMessage("this is alert").setTitle("alert").setCancelable(false).setPositiveButton("Yes",new AlertYesListener(this));
		AlertDialog alertDialog = alertBuilder.create();
		alertDialog.show();
	}
}
