/*
 * Turns the Unicom Wo SDK's purchase result into caller callbacks and reports. Each result first
 * closes the progress dialog. Then, by status, it tells the caller, sends a signed notify through
 * UnicomWoPayment.sendPayNotify and, except for unknown statuses, a record through PubUtils.Send.
 * It reads orderId, amount, productName and channelInfo from the channel, so those fields must
 * still hold the values of the pay call that started this result.
 */
package com.jallatro.pay.unicomwo;

import com.unicom.dcLoader.Utils;
import com.jallatro.pay.PayCallback;
import com.jallatro.pay.util.PayLog;
import com.jallatro.pay.util.PubUtils;
import com.jallatro.pay.util.RechargeTypePay;
import com.jallatro.pay.util.update.UpdateGame;

final class PayResultListener implements Utils.UnipayPayResultListener {
	private PayCallback callback;
	private int payId;
	private UnicomWoPayment payment;

	public PayResultListener(UnicomWoPayment payment, int payId, PayCallback callback) {
		this.payment = payment;
		this.payId = payId;
		this.callback = callback;
	}

	/**
	 * orderId here is the SDK's own id and goes out as code. The channel's order id goes out as
	 * orderid, and memo is info followed by status2.
	 */
	public final void PayResult(String orderId, int status, int status2, String info) {
		this.payment.payment.closeProgressDialog();
		PayLog.Log("XOPayment:UnicomWoPay", "UnipayPayResultListener:" + orderId + ":flag=" + status + ",flag2=" + status2
				+ ":error:" + info);
		switch (status) {
		// Success also stores a purchase record and starts a recharge status query with status 2.
		case 1://succeed
			PubUtils.setSaveBuyRecording(this.payment.activity, UpdateGame.paysdf, this.payment.amount,
					PubUtils.getIMSINUM(this.payment.activity));
			callback.payResult(payId, 0, "订购成功", payment.orderId, "wo");

			payment.sendPayNotify(payment.orderId, orderId, 2, payment.amount + "", PubUtils.getImei(payment.activity), info + status2, payment.channelInfo + "",
					payment.channelInfo + "", payment.channelInfo + "");
			PubUtils.Send(payment.activity, orderId, 2, payment.amount, PubUtils.getImei(payment.activity), "订购成功",
					payment.productName, payment.orderId, "wo");
			RechargeTypePay.getInstance().queryRechargeTypeStatus(this.payment.activity, this.payId, null, 2,
					this.payment.orderId, this.callback);
			break;
		// Fail reports error 2 to the caller, -2 to the notify URL and -1 to PubUtils.Send. Cancel
		// below uses 1, -1 and -2.
		case 2://fail
			callback.payResult(payId, 2, "订购失败", payment.orderId, "wo");

			payment.sendPayNotify(payment.orderId, orderId, -2, payment.amount + "", PubUtils.getImei(payment.activity), info + status2, payment.channelInfo + "",
					payment.channelInfo + "", payment.channelInfo + "");
			PubUtils.Send(payment.activity, orderId, -1, payment.amount, PubUtils.getImei(payment.activity), "订购失败",
					payment.productName, payment.orderId, "wo");
			break;
		case 3://cancel
			callback.payResult(payId, 1, "订购取消", payment.orderId, "wo");

			payment.sendPayNotify(payment.orderId, orderId, -1, payment.amount + "", PubUtils.getImei(payment.activity), info + status2, payment.channelInfo + "",
					payment.channelInfo + "", payment.channelInfo + "");
			PubUtils.Send(payment.activity, orderId, -2, payment.amount, PubUtils.getImei(payment.activity), "订购取消",
					payment.productName, payment.orderId, "wo");
			break;
		// Any other status is reported as error 2 with notify status -3, and PubUtils.Send is not
		// called.
		default:
			callback.payResult(payId, 2, "未知错误", payment.orderId, "wo");

			payment.sendPayNotify(payment.orderId, orderId, -3, payment.amount + "", PubUtils.getImei(payment.activity), info + status2, payment.channelInfo + "",
					payment.channelInfo + "", payment.channelInfo + "");
			break;
		}
	}
}
