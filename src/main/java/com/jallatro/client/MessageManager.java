/*
 * Logs the device in to the statistics server and then sends events as GET requests. init stores
 * the server URL and, from a reply of the form "1|token", the session token. postMsg builds each
 * event URL on the calling thread and sends it on one background thread, so events go out one at a
 * time in the order posted. The URL is set before the login request, so after a failed login
 * postMsg still sends, with an empty session.
 */
package com.jallatro.client;

import android.content.Context;

import com.jallatro.pay.util.PayConfig;
import com.jallatro.pay.util.PayLog;
import com.jallatro.pay.util.PubUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the statistics server: init() logs the device in (answering the server's status, 1
 * when accepted, 0 when not or unreachable), then postMsg() sends events, in order, off the
 * caller's thread.
 */
public class MessageManager {
	private static final String TAG = "MessageManager";
	private static final MessageManager instance = new MessageManager();

	/**
	 * A single worker thread keeps events in posting order.
	 */
	private final ExecutorService sender = Executors.newSingleThreadExecutor();
	private String url;
	private String session = "";

	public static MessageManager getInstance() {
		return instance;
	}

	public int init(Context context, int gameId, String appid, String sign) {
		url = PayConfig.get(context).getUrl("stat");
		try {
			// Trimming removes a trailing newline, so "1|abc\n" gives the token "abc".
			String reply = PubUtils.httpGet(url + "/login?gameId=" + gameId + "&appid=" + PubUtils.urlEncodeUTF(appid)
					+ "&sign=" + PubUtils.urlEncodeUTF(sign) + "&uid=" + PubUtils.urlEncodeUTF(PubUtils.getImei(context)))
					.trim();
			String[] parts = reply.split("\\|");
			// A bare "1" with no token returns 1 through parseInt and leaves the session empty.
			// Any other number is returned as it is, and a reply that is not a number is caught
			// and gives 0.
			if ("1".equals(parts[0]) && parts.length > 1) {
				session = parts[1];
				return 1;
			}
			return Integer.parseInt(parts[0]);
		} catch (Exception e) {
			PayLog.Log(TAG, "login failed: " + e);
			return 0;
		}
	}

	public void postMsg(String... values) {
		if (url == null) {
			PayLog.Log(TAG, "not logged in, event dropped");
			return;
		}
		// Values are added as repeated v parameters in order. For example, postMsg("a", "b") adds
		// "&v=a&v=b".
		final StringBuilder event = new StringBuilder(url + "/event?session=" + PubUtils.urlEncodeUTF(session));
		for (String value : values) {
			event.append("&v=").append(PubUtils.urlEncodeUTF(value));
		}
		sender.execute(new Runnable() {
			public void run() {
				try {
					PayLog.Log(TAG, "event answer: " + PubUtils.httpGet(event.toString()));
				} catch (Exception e) {
					PayLog.Log(TAG, "event failed: " + e);
				}
			}
		});
	}
}
