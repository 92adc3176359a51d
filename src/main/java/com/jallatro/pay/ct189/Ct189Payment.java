/*
 * Sends a payment through the EgamePay SDK and reports the outcome to a notify URL. The
 * constructor initializes the SDK. pay looks up a product code from the shared config, builds an
 * order id from the caller's callback info plus a timestamp, and hands the SDK a listener tied to
 * this channel. sendPayNotify builds a signed GET query and sends it from a new thread through
 * NotifyTask. The orderId field holds the id of the latest pay call, so a second pay overwrites
 * it.
 */
package com.jallatro.pay.ct189;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePay;

import com.jallatro.pay.PayCallback;
import com.jallatro.pay.Payment;
import com.jallatro.pay.PayChannel;
import com.jallatro.pay.util.CheckMd5;
import com.jallatro.pay.util.PayLog;
import com.jallatro.pay.util.PubUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class Ct189Payment extends PayChannel {

	private static final String TAG = "XOPayment:CT189Pay";
	private static final String CHANNEL_CODE = "ct";
	String orderId;

	public Ct189Payment(Activity activity, Payment payment) {
		super(activity, payment);
		PayLog.Log(TAG, "init...");
		EgamePay.init(this.activity);
	}

	/**
	 * Appends '_' and the current local time as yyyyMMddHHmmss to the caller's id, then passes the
	 * result and 24 to PubUtils.strLen2. For "abc" the joined text is "abc_" followed by 14
	 * digits.
	 */
	private static String createOrderId(String orderId)
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return PubUtils.strLen2(orderId+ '_' + simpleDateFormat.format(new Date() ), 24);
	}

	private void initSdk() {
		PayLog.Log(TAG, "init...");
		EgamePay.init(activity) ;
	}

	@Override
	public final void pay(int payId, int rmb, String payParams, String callBackInfo,String eventInfo, PayCallback callback) {
		super.pay(payId, rmb, payParams, callBackInfo,eventInfo, callback);
		PayLog.Log(TAG, "pay：rmb=" + rmb + ",xo=" + callBackInfo);

		String productCode = Payment.config.getCT189ProductCode(rmb, payParams);
		// The order id is made before the null check so that the failure callback can still report
		// it.
		orderId = createOrderId(callBackInfo);

		// When the config has no product code for this price and these params, the dialog is
		// closed and the caller gets error code 2 without the SDK being called.
		if (productCode == null) {
			payment.closeProgressDialog();
			callback.payResult(payId, 2, "计费代码获取失败！", this.orderId,CHANNEL_CODE);
			return;
		}

		HashMap<String,String> params = new HashMap<String,String>();
        params.put("toolsAlias", productCode) ;
        
        EgamePay.pay(activity, params, new EgamePayListener(this, payId, callback));
	}

	public final void sendPayNotify(String orderId, String code,
									int status, String amount, String imei, String memo,
									String userId, String appId, String toIcp) {
		StringBuffer url = new StringBuffer(Payment.config.getCT189PayClientNotifyUrl());
		// A subChannelId such as "u1_t2" replaces userId with "u1" and toIcp with "t2". A value
		// without '_' splits into one part and leaves the passed values as they are.
		if ((Payment.subChannelId != null) && (!Payment.subChannelId.equals(""))) {
			String[] channelIds = Payment.subChannelId.split("_");
			if (channelIds.length > 1) {
				userId = channelIds[0];
				toIcp = channelIds[1];
			}

		}

		CheckMd5 checkMd5 = new CheckMd5();
		String md5 = checkMd5.getSignature(this.activity);
		url.append("?amount="
				+ amount);
		url.append("&code=" + code);
		url.append("&status=" + status);
		url.append("&orderid=" + orderId);
		url.append("&userid=" + userId);
		url.append("&appid=" + appId);
		url.append("&imei=" + imei);
		url.append("&toicp=" + toIcp);
		url.append("&memo="
				+ PubUtils.urlEncodeUTF(memo));
		url.append("&uid=" + Payment.getUserid());
		url.append("&versionCode=" + PubUtils.getVersionCode(this.activity));
		url.append("&singMd5=" + md5);
		// The key is the MD5 of amount, code, status, orderId, userId and appId joined with no
		// separators, followed by the channel's app key. It uses userId after any subChannelId
		// override, so the receiving side must join the same values in this order.
		String key = PubUtils.MD5(amount
				+ code + status
				+ orderId + userId
				+ appId
				+ Payment.config.getCT189PayAppKey());

		url.append("&key=" + key);

		PayLog.Log(TAG, "Send:" + url.toString());
		Runnable notifyTask = new NotifyTask(this, url);
		new Thread(notifyTask).start();
	}
}
