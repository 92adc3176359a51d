package com.jallatro.pay.unicomwo;

import android.app.Activity;

import com.unicom.dcLoader.Utils;
import com.jallatro.pay.PayCallback;
import com.jallatro.pay.Payment;
import com.jallatro.pay.PayChannel;
import com.jallatro.pay.util.CheckMd5;
import com.jallatro.pay.util.PayLog;
import com.jallatro.pay.util.PubUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class UnicomWoPayment extends PayChannel {
	private static final String TAG = "XOPayment:UnicomWoPay";
	private static final String CHANNEL_CODE = "wo";
	String orderId;
	String productName;

	public UnicomWoPayment(Activity activity, Payment payment) {
		super(activity, payment);
		PayLog.Log(TAG, "init...");
	}

	private static String createOrderId(String orderId) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = PubUtils.strLen2(orderId + '_' + simpleDateFormat.format(new Date()), 24);
		return time;
	}

	private static void initSdk() {
		PayLog.Log(TAG, "init...");
	}

	@Override
	public final void pay(int payId, int rmb, String payParams, String callBackInfo, String eventInfo,
			PayCallback callback) {
		super.pay(payId, rmb, payParams, callBackInfo,eventInfo, callback);
		PayLog.Log(TAG, "pay：rmb=" + rmb + ",xo=" + callBackInfo);

		String productCode = Payment.config.getUnicomWoProductNum(rmb, payParams);
		productName = Payment.config.getUnicomWoProductName(rmb, payParams);
		orderId = createOrderId(callBackInfo);
		
		if (productCode == null || productName == null) {
			payment.closeProgressDialog();
			callback.payResult(payId, 2, "计费代码获取失败！", "", CHANNEL_CODE);
			return;
		}

		Utils.getInstances().pay(activity, productCode, new PayResultListener(this, payId, callback));
	}

	public final void sendPayNotify(String orderId, String code, int status, String loop, String imei, String memo,
			String field, String AppId, String ToIcp) {
		StringBuffer url = new StringBuffer(Payment.config.getUnicomWoPayClientNotifyUrl());
		if ((Payment.subChannleId == null) || (Payment.subChannleId.equals(""))) {
		} else {
			String[] channelIds = Payment.subChannleId.split("_");
			if (channelIds.length > 1) {
				field = channelIds[0];
				ToIcp = channelIds[1];
			}
		}

		CheckMd5 checkMd5 = new CheckMd5();
		String md5 = checkMd5.getSignature(this.activity);
		url.append("?amount=" + loop);
		url.append("&code=" + code);
		url.append("&status=" + status);
		url.append("&orderid=" + orderId);
		url.append("&userid=" + field);
		url.append("&appid=" + AppId);
		url.append("&imei=" + imei);
		url.append("&toicp=" + ToIcp);
		url.append("&memo=" + PubUtils.urlEncodeUTF(memo));
		url.append("&singMd5=" + md5);
		url.append("&uid=" + Payment.getUserid());
		url.append("&versionCode=" + PubUtils.getVserionCode(this.activity));
		String key = PubUtils.MD5(loop + code + status + orderId + field + AppId + Payment.config.getUnicomWoPayAppKey());
		url.append("&key=" + key);

		PayLog.Log(TAG, "Send:" + url.toString());
		Runnable sendNotifyRunnable = new NotifyTask(this, url);
		new Thread(sendNotifyRunnable).start();
	}
}
