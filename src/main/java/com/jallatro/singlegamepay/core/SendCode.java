/*
 * Redeems exchange codes. With no code, it shows a text-entry dialog whose confirm button calls
 * the same method again with the typed code. With a code, it sends a GET to the exchange server on
 * a new thread. Back on the UI thread, it either grants the product key through
 * PaySdk.resultDuiHuan when the result is 0, or shows a toast with the server's message or a
 * network error.
 */
package com.jallatro.singlegamepay.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.jallatro.pay.util.PayConfig;
import com.jallatro.pay.util.PayLog;
import com.jallatro.pay.util.PubUtils;
import com.jallatro.singlegamepay.PaySdk;

import org.json.JSONObject;

/**
 * Exchange codes: asks the player for a code, has the exchange server check it, and gives a valid
 * code's product through PaySdk.resultDuiHuan.
 */
public class SendCode {
	public SendCode(Activity activity) {
	}

	/** An empty code first asks the player for one. */
	public void duihuan_paycode(final Activity activity, String code) {
		if (code == null || code.trim().length() == 0) {
			final EditText input = new EditText(activity);
			new AlertDialog.Builder(activity).setTitle("请输入兑换码").setView(input)
					.setPositiveButton("兑换", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String typed = input.getText().toString().trim();
							// Confirming with empty input only closes the dialog, and no request
							// is sent.
							if (typed.length() > 0) {
								duihuan_paycode(activity, typed);
							}
						}
					}).setNegativeButton("取消", null).show();
			return;
		}
		final String url = PayConfig.get(activity).getUrl("exchange") + "?code=" + PubUtils.urlEncodeUTF(code.trim())
				+ "&appid=" + PubUtils.urlEncodeUTF(PubUtils.getAppID(activity)) + "&imei="
				+ PubUtils.urlEncodeUTF(PubUtils.getImei(activity));
		new Thread(new Runnable() {
			public void run() {
				String message;
				try {
					final JSONObject reply = new JSONObject(PubUtils.httpGet(url));
					// A missing result reads as -1 and is treated as rejected.
					if (reply.optInt("result", -1) == 0) {
						activity.runOnUiThread(new Runnable() {
							public void run() {
								// A missing key is passed on as "".
								PaySdk.resultDuiHuan(reply.optString("key"));
							}
						});
						return;
					}
					// The server's msg is shown when present, and the default text otherwise.
					message = reply.optString("msg", "兑换码无效");
				} catch (Exception e) {
					PayLog.Log("SendCode", "exchange failed: " + e);
					// Any exception, including a reply that cannot be parsed as JSON, is shown as
					// the network-unavailable toast.
					message = "网络连接不可用！";
				}
				final String text = message;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}
}
