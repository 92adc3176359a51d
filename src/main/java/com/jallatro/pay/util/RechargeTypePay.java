package com.jallatro.pay.util;

import android.app.Activity;

import com.jallatro.pay.PayCallback;

/**
 * Status of an order after the channel's answer. A prepaid card order (card = number, password)
 * is reported through payCardResult; other orders are only logged.
 */
public class RechargeTypePay {
	private static final RechargeTypePay instance = new RechargeTypePay();

	public static RechargeTypePay getInstance() {
		return instance;
	}

	public void queryRechargeTypeStatus(Activity activity, int payId, String[] card, int status, String orderId,
			PayCallback callback) {
		PayLog.Log("XOPayment:Recharge", "order " + orderId + " status " + status);
		if (card != null && card.length > 1) {
			callback.payCardResult(card[0], card[1], payId, status, orderId);
		}
	}
}
