/*
 * Runnable posted by Test.showToast2 that logs the running thread id under the openfl tag and
 * shows a short fixed toast.
 */
package com;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import org.haxe.lime.GameActivity;

final class Toast2Task implements Runnable {
	public final void run() {
		Log.d("openfl",Test.gettid() + ":runing...showToast2");
		Context context = GameActivity.getContext();
		Toast toast = Toast.makeText(context, "我来自toast2！", Toast.LENGTH_SHORT);
		toast.show();
	}
}
