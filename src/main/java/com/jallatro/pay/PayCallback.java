/*
 * Callbacks through which a payment channel reports a card payment or an order's outcome.
 */
package com.jallatro.pay;

public interface PayCallback {
	void payCardResult(String cardNo, String cardPwd, int payId, int status, String message);

	/** errorCode 0 paid, 1 cancelled, 2 failed. */
	void payResult(int payId, int errorCode, String errorInfo, String orderId, String chanceId);
}
