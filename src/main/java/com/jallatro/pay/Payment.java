/*
 * Starts a payment. getInstance loads the shared PayConfig and remembers the application context.
 * pay shows a progress dialog, chooses a channel from the SIM operator type and passes the order
 * to it. The channel later closes the dialog through closeProgressDialog, which runs a
 * DismissTask; when the task finishes, onTaskFinished dismisses the dialog. Operators other than
 * Unicom and Telecom get an immediate result with error code 2.
 */
package com.jallatro.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.jallatro.pay.async.TaskOwner;
import com.jallatro.pay.ct189.Ct189Payment;
import com.jallatro.pay.unicomwo.UnicomWoPayment;
import com.jallatro.pay.util.PayConfig;
import com.jallatro.pay.util.PayLog;
import com.jallatro.pay.util.PubUtils;
import com.jallatro.singlegamepay.PaySdk;

/**
 * Entry of the payment layer: shows a progress dialog and hands the order to the SIM operator's
 * channel (China Unicom: UnicomWoPayment, China Telecom: Ct189Payment).
 */
public class Payment extends TaskOwner {
	private static final String TAG = "XOPayment";

	/**
	 * These statics are rewritten by every getInstance call.
	 */
	public static PayConfig config;
	public static String subChannelId;
	/**
	 * getUserid reads this, so getInstance must have run first.
	 */
	private static Context appContext;

	private Activity activity;
	private ProgressDialog progressDialog;

	private Payment(Activity activity) {
		this.activity = activity;
	}

	public static Payment getInstance(Activity activity, int friendsOrSina) {
		appContext = activity.getApplicationContext();
		config = PayConfig.get(activity);
		subChannelId = config.getSubChannelId();
		return new Payment(activity);
	}

	public static String getUserid() {
		return PubUtils.getImei(appContext);
	}

	public String getAppid() {
		return PaySdk.getAppid(activity);
	}

	public void pay(int payId, int rmb, String productType, String xo, PayCallback callback) {
		PayLog.Log(TAG, "pay " + productType + " rmb=" + rmb);
		// The dialog is shown before the channel is chosen, which is why the unsupported case must
		// close it again.
		progressDialog = ProgressDialog.show(activity, "", "正在支付，请稍候...");
		PayChannel channel;
		switch (PubUtils.getSimOperatorType(activity)) {
		case 2:
			channel = new UnicomWoPayment(activity, this);
			break;
		case 3:
			channel = new Ct189Payment(activity, this);
			break;
		default:
			closeProgressDialog();
			callback.payResult(payId, 2, "暂不支持该运营商计费", "", "");
			return;
		}
		// productType is passed as both payParams and eventInfo, and xo becomes the callBackInfo
		// that the channel keeps as channelInfo.
		channel.pay(payId, rmb, productType, xo, productType, callback);
	}

	public void closeProgressDialog() {
		startDismissTask();
	}

	@Override
	public void onTaskFinished() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
