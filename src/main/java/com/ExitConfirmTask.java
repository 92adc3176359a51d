/*
 * Runnable posted by Test.alert1 that shows a cancelable exit prompt. The positive button goes to
 * ExitConfirmListener, and the negative button has a null listener, so it only dismisses the
 * dialog.
 */
package com;

import android.app.AlertDialog;
import android.content.Context;

import org.haxe.lime.GameActivity;

final class ExitConfirmTask implements Runnable {
	public final void run() {
		Context context = GameActivity.getContext();
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
		alertBuilder.setTitle("提示：").setMessage("确定退出吗？").setCancelable(true).setPositiveButton(
				"退出", new ExitConfirmListener(this)).setNegativeButton("取消", null);
		AlertDialog alertDialog = alertBuilder.create();
		alertDialog.show();
	}
}
