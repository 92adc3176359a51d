/*
 * Keeps one shared instance. queryRechargeTypeStatus writes the order id and status to the log
 * under the tag XOPayment:Recharge, for example "order 42 status 2".
 */
package com.jallatro.pay.util;

import android.app.Activity;

import com.jallatro.pay.PayCallback;

/** Status of an order after the channel's answer; logged. */
public class RechargeTypePay {
	private static final RechargeTypePay instance = new RechargeTypePay();

	public static RechargeTypePay getInstance() {
		return instance;
	}

	public void queryRechargeTypeStatus(Activity activity, int payId, String[] card, int status, String orderId,
			PayCallback callback) {
		PayLog.Log("XOPayment:Recharge", "order " + orderId + " status " + status);
	}
}
