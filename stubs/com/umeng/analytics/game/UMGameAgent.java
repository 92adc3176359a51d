// Stand-in for Umeng's game analytics agent: records and prints what it is given.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMGameAgent {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void log(String call) {
		calls.add(call);
		System.out.println("UMGameAgent." + call);
	}

	public static void init(Context context) {
		log("init");
	}

	public static void onPause(Context context) {
		log("onPause");
	}

	public static void onResume(Context context) {
		log("onResume");
	}

	public static void onEvent(Context context, String eventId) {
		log("onEvent " + eventId);
	}
}
