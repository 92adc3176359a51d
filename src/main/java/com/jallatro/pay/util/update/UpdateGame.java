/*
 * Checks the update server for a newer build and downloads a file on request. Each runs on a new
 * background thread, and results reach the main thread through a Handler. The check compares the
 * server's versionCode with the installed one and calls the IShowUpgrade listener only when the
 * server's is higher. The download writes into the app's files directory and shows a toast for
 * success or failure. Each new UpdateGame replaces the static instance.
 */
package com.jallatro.pay.util.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jallatro.pay.util.PayConfig;
import com.jallatro.pay.util.PayLog;
import com.jallatro.pay.util.PubUtils;
import com.nortetra.util.ClientUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

/**
 * Asks the update server for a newer version and downloads it. The last one made is kept in
 * instance. paysdf names the preferences that hold the total the player has paid.
 */
public class UpdateGame {
	private static final String TAG = "UpdateGame";
	public static UpdateGame instance;
	/**
	 * The payment listener adds each paid amount to the preferences with this name, so getIntValue
	 * reads the same file.
	 */
	public static String paysdf = "paysdf";

	private final Context context;
	/**
	 * The handler is bound to the main looper, so the listener and the toasts run on the UI thread
	 * whatever thread started the work.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public UpdateGame(Context context) {
		this.context = context;
		instance = this;
	}

	/** Total paid so far, in fen. */
	public int getIntValue() {
		// Gives 0 until a payment has been recorded.
		int total = context.getSharedPreferences(paysdf, Context.MODE_PRIVATE).getInt("buyTotal", 0);
		PayLog.Log(TAG, "paid total " + total);
		return total;
	}

	public void setShowUpgrade(final IShowUpgrade listener) {
		new Thread(new Runnable() {
			public void run() {
				try {
					String url = PayConfig.get(context).getUrl("update") + "?appid="
							+ PubUtils.urlEncodeUTF(PubUtils.getAppID(context)) + "&versionCode="
							+ PubUtils.getVersionCode(context);
					final JSONObject info = new JSONObject(PubUtils.httpGet(url));
					// A missing versionCode reads as 0, so no update is offered. An equal version
					// is also treated as nothing newer.
					if (info.optInt("versionCode") <= PubUtils.getVersionCode(context)) {
						PayLog.Log(TAG, "no newer version");
						return;
					}
					handler.post(new Runnable() {
						public void run() {
							// A missing force field defaults to "0", meaning the update may be
							// skipped.
							listener.showUpgrade(true, info.optString("url"), info.optString("force", "0"),
									info.optString("versionName"), info.optString("info"), info.optString("fileName"));
						}
					});
				} catch (Exception e) {
					PayLog.Log(TAG, "update check failed: " + e);
				}
			}
		}).start();
	}

	/** Downloads url into the app's files as name, then tells the player. */
	public void updateDownLoad(final String url, final String name, final String title) {
		if (url == null || name == null) {
			PayLog.Log(TAG, "no update to download");
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				String message;
				try {
					// The download URL goes through serverUrl, like the other server URLs.
					byte[] data = PubUtils.httpGetBytes(ClientUtil.serverUrl(url));
					File file = new File(context.getFilesDir(), name);
					// A file of the same name is overwritten.
					FileOutputStream out = new FileOutputStream(file);
					out.write(data);
					out.close();
					PayLog.Log(TAG, "downloaded " + file + " (" + data.length + " bytes)");
					message = title + " 下载完成";
				} catch (Exception e) {
					// Any failure, in the request or in writing the file, gives the failure toast.
					message = title + " 下载失败";
				}
				final String text = message;
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}
}
