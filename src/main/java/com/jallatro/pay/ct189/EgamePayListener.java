/*
 * Receives the Telecom pay SDK's result for one order. Each of the three outcomes closes the
 * payment's progress dialog and reports to the game's PayCallback with error code 0, 1 or 2. It
 * then sends the result to both the pay server notify and the statistics events, with status 2, -2
 * or -1. A success also adds the amount to the saved paid total and logs the order status.
 */
package com.jallatro.pay.ct189;

import com.jallatro.pay.PayCallback;
import com.jallatro.pay.util.PayLog;
import com.jallatro.pay.util.PubUtils;
import com.jallatro.pay.util.RechargeTypePay;
import com.jallatro.pay.util.update.UpdateGame;

import java.util.Map;

/** EgamePay's answer to one order: passes it to the game and notifies the pay server. */
final class EgamePayListener implements cn.egame.terminal.paysdk.EgamePayListener {
	private final Ct189Payment payment;
	private final int payId;
	private final PayCallback callback;

	EgamePayListener(Ct189Payment payment, int payId, PayCallback callback) {
		this.payment = payment;
		this.payId = payId;
		this.callback = callback;
	}

	private void notify(Map<String, String> params, int status, String info) {
		// The product code comes from the SDK's toolsAlias entry, and is null when that entry is
		// absent.
		String code = params.get("toolsAlias");
		String imei = PubUtils.getImei(payment.activity);
		// channelInfo fills each of the last three notify arguments.
		payment.sendPayNotify(payment.orderId, code, status, payment.amount + "", imei, info, payment.channelInfo,
				payment.channelInfo, payment.channelInfo);
		PubUtils.Send(payment.activity, code, status, payment.amount, imei, info, code, payment.orderId, "ct");
	}

	public void paySuccess(Map<String, String> params) {
		payment.payment.closeProgressDialog();
		PayLog.Log("XOPayment:CT189Pay", "paySuccess " + params);
		PubUtils.setSaveBuyRecording(payment.activity, UpdateGame.paysdf, payment.amount,
				PubUtils.getIMSINUM(payment.activity));
		// The game hears the result before the notifies are sent.
		callback.payResult(payId, 0, "订购成功", payment.orderId, "ct");
		notify(params, 2, "订购成功");
		RechargeTypePay.getInstance().queryRechargeTypeStatus(payment.activity, payId, null, 2, payment.orderId,
				callback);
	}

	public void payFailed(Map<String, String> params, int errorInt) {
		payment.payment.closeProgressDialog();
		PayLog.Log("XOPayment:CT189Pay", "payFailed " + errorInt);
		callback.payResult(payId, 2, "订购失败", payment.orderId, "ct");
		notify(params, -2, "订购失败" + errorInt);
	}

	public void payCancel(Map<String, String> params) {
		payment.payment.closeProgressDialog();
		PayLog.Log("XOPayment:CT189Pay", "payCancel " + params);
		callback.payResult(payId, 1, "订购取消", payment.orderId, "ct");
		notify(params, -1, "订购取消");
	}
}
