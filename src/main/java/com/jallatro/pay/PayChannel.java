package com.jallatro.pay;

import android.app.Activity;

/**
 * One operator's billing. pay() keeps the order's amount (fen) and callback info for the
 * channel's listener and pay notify.
 */
public abstract class PayChannel {
	public Activity activity;
	public Payment payment;
	public int amount;
	public String channelInfo;

	public PayChannel(Activity activity, Payment payment) {
		this.activity = activity;
		this.payment = payment;
	}

	public void pay(int payId, int rmb, String payParams, String callBackInfo, String eventInfo, PayCallback callback) {
		this.amount = rmb;
		this.channelInfo = callBackInfo;
	}
}
