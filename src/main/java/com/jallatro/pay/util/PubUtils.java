/*
 * Static helpers for the payment layer: URL encoding, MD5 hex, device and SIM readings, app assets
 * and version, the saved paid total, statistics events and blocking HTTP GETs. Most helpers catch
 * their exceptions and return an empty string, 0 or null. httpGet and httpGetBytes throw instead,
 * so callers can tell that a request failed.
 */
package com.jallatro.pay.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.jallatro.client.MessageManager;
import com.nortetra.util.ClientUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;

public class PubUtils {

	/** At most len characters of s. */
	public static String strLen2(String s, int len) {
		// For example, strLen2("abcdef", 3) gives "abc". Shorter strings are returned unchanged.
		return s.length() > len ? s.substring(0, len) : s;
	}

	public static String urlEncodeUTF(String s) {
		try {
			// A null value is encoded as the empty string, and spaces become "+".
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/** Lower-case hex MD5 of the UTF-8 bytes of s. */
	public static String MD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0 to 255, so -1 prints as "ff". %02x pads
				// small values, so 0x0a prints as "0a".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** Adds a paid amount (fen) to the total kept in the preferences prefsName. */
	public static void setSaveBuyRecording(Activity activity, String prefsName, int amount, String imsi) {
		SharedPreferences prefs = activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// Reads the total, adds to it and writes it back. For example, a total of 600 plus an
		// amount of 200 becomes 800. The saved IMSI is replaced each time.
		prefs.edit().putInt("buyTotal", prefs.getInt("buyTotal", 0) + amount).putString("imsi", imsi).commit();
	}

	/** The SIM's subscriber id, "" when it cannot be read. */
	public static String getIMSINUM(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImei(Context context) {
		return ClientUtil.getIMEI(context);
	}

	/** Reports a channel's pay result as a statistics event. */
	public static void Send(Activity activity, String code, int status, int amount, String imei, String info,
			String productName, String orderId, String channel) {
		// The event name is "pay_" plus the channel, such as "pay_ct", followed by three values,
		// each joined with "|".
		MessageManager.getInstance().postMsg("pay_" + channel, orderId + "|" + code + "|" + status,
				amount + "|" + productName, info + "|" + imei);
	}

	/** The asset xo.appid, or null when it cannot be read. */
	public static String getAppID(Context context) {
		try {
			InputStream in = context.getAssets().open("xo.appid");
			String id = new String(readAll(in), "UTF-8").trim();
			// A blank asset gives null, the same as a missing one.
			return id.length() == 0 ? null : id;
		} catch (Exception e) {
			return null;
		}
	}

	/** SIM operator from its MCC+MNC: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 unknown. */
	public static int getSimOperatorType(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String op = tm.getSimOperator();
			if (op == null) {
				return 0;
			}
			// China Mobile codes are matched with indexOf, so an operator string that contains one
			// anywhere counts. Unicom and Telecom codes must match exactly.
			if (op.indexOf("46000") >= 0 || op.indexOf("46002") >= 0 || op.indexOf("46007") >= 0
					|| op.indexOf("46020") >= 0) {
				return 1;
			} else if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
				return 2;
			} else if (op.equals("46003") || op.equals("46005") || op.equals("46011") || op.equals("20404")) {
				return 3;
			}
		} catch (Exception e) {
		}
		// Also reached when no code matches or the lookup throws.
		return 0;
	}

	public static String getBDID(Context context) {
		return PayConfig.get(context).getBDID();
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads until read returns a count that is not positive, then closes the stream it was
		// given.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** Body of an HTTP GET, UTF-8. */
	public static String httpGet(String url) throws Exception {
		// The whole body is buffered before it is decoded.
		return new String(httpGetBytes(url), "UTF-8");
	}

	public static byte[] httpGetBytes(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Allows 5 s to connect and 10 s for each read. An error status makes getInputStream
		// throw, so callers see an exception.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		try {
			return readAll(conn.getInputStream());
		} finally {
			// Disconnects whether or not reading succeeded.
			conn.disconnect();
		}
	}
}
