/*
 * Writes payment-layer messages to the Android log at info level.
 */
package com.jallatro.pay.util;

import android.util.Log;

public class PayLog {
	public static void Log(String tag, String msg) {
		Log.i(tag, msg);
	}
}
