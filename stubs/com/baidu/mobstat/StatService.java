// Stand-in for Baidu's analytics SDK (mobstat): records and prints what it is given.
package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatService {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void log(String call) {
		calls.add(call);
		System.out.println("StatService." + call);
	}

	public static void onPause(Context context) {
		log("onPause");
	}

	public static void onResume(Context context) {
		log("onResume");
	}

	public static void onEvent(Context context, String eventId, String label, int acc) {
		log("onEvent " + eventId + " " + label + " " + acc);
	}

	public static void setAppKey(String key) {
		log("setAppKey " + key);
	}

	public static void setAppChannel(String channel) {
		log("setAppChannel " + channel);
	}

	public static void setSessionTimeOut(int seconds) {
		log("setSessionTimeOut " + seconds);
	}
}
