/*
 * Runnable posted by Test.showToastSuccess that shows a short success toast.
 */
package com;

import android.content.Context;
import android.widget.Toast;

import org.haxe.lime.GameActivity;

final class SuccessToastTask implements Runnable {
	@Override
	public final void run() {
		Context context = GameActivity.getContext();
		Toast toast = Toast.makeText(context, "兑换成功！", Toast.LENGTH_SHORT);
		toast.show();
	}
}
