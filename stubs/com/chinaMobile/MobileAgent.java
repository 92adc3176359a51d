// Stand-in for China Mobile's analytics agent: records and prints what it is given.
package com.chinaMobile;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobileAgent {

	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void onPause(Context context) {
		calls.add("onPause");
		System.out.println("MobileAgent.onPause");
	}

	public static void onResume(Context context) {
		calls.add("onResume");
		System.out.println("MobileAgent.onResume");
	}
}
