package com.nortetra.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Random;

public class ClientUtil {

	/** Stands for the device when neither the phone nor the system gives an id. */
	private static final String LOCAL_ID = String.format("%015d", Math.abs(new Random().nextLong()) % 1000000000000000L);

	/**
	 * The device id: the phone's IMEI, else an id made once per run.
	 * A null context (as in SalamanderManager.main) gets the per-run id.
	 */
	public static String getIMEI(Context context) {
		if (context == null) {
			return LOCAL_ID;
		}
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
		} catch (Exception e) {
		}
		return id == null || id.length() == 0 ? LOCAL_ID : id;
	}

	/**
	 * Points a server URL at the machine named by the system property game.server
	 * (e.g. http://127.0.0.1:8085): scheme, host and port are replaced, the path stays.
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("game.server");
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		int slash = url.indexOf('/', url.indexOf("//") + 2);
		return server + (slash < 0 ? "" : url.substring(slash));
	}
}
