/*
 * Runnable posted by Test.showToastOfUnavalibleNetWork that shows a short toast saying the network
 * is unavailable.
 */
package com;

import android.content.Context;
import android.widget.Toast;

import org.haxe.lime.GameActivity;

final class NetUnavailableToastTask implements Runnable {
	public final void run() {
		Context context = GameActivity.getContext();
		Toast toast = Toast.makeText(context, "网络连接不可用！", Toast.LENGTH_SHORT);
		toast.show();
	}
}
