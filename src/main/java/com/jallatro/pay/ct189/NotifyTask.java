package com.jallatro.pay.ct189;

import com.jallatro.pay.PayChannel;
import com.jallatro.pay.util.PayLog;
import com.jallatro.pay.util.PubUtils;

/** Sends a channel's pay notify URL to the pay server and logs its answer. */
public class NotifyTask implements Runnable {
	private final PayChannel channel;
	private final StringBuffer url;

	public NotifyTask(PayChannel channel, StringBuffer url) {
		this.channel = channel;
		this.url = url;
	}

	public void run() {
		try {
			PayLog.Log("XOPayment:Notify", channel.getClass().getSimpleName() + " notify answer: "
					+ PubUtils.httpGet(url.toString()));
		} catch (Exception e) {
			PayLog.Log("XOPayment:Notify", "notify failed: " + e);
		}
	}
}
