/*
 * Static bridge between Haxe game code and the payment and statistics libraries. initPay must run
 * first: it stores the activity, creates the Handler that every UI call posts through, and builds
 * the Payment instance that statistics and showPaySDK use. Haxe-facing calls return at once. Their
 * work runs later on the handler's thread, and results come back by calling a named function on a
 * HaxeObject. The pay counter, the last successful pay time and the redeem callback object are
 * static fields shared by all calls.
 */
package com.jallatro.singlegamepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.chinaMobile.MobileAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.jallatro.pay.PayCallback;
import com.jallatro.pay.Payment;
import com.jallatro.pay.util.PubUtils;
import com.jallatro.singlegamepay.core.SendCode;

import org.haxe.lime.HaxeObject;

public class PaySdk {
	static Activity mContext = null;
	static Payment payment;
	/**
	 * Pay ids start at 0 and grow by one for each pay started through showPaySDK.
	 */
	static int payNumber = 0;
	public static String apikey = "YOUR_BAIDU_APP_KEY";// 百度
	public static String version = "1.1.9";
	/**
	 * Set by ShowDuiHuan, getShowDuiHuanMa and showMore. resultDuiHuan reports to whichever object
	 * was set last.
	 */
	static HaxeObject duihHaxeObject = null;
	static Handler mHandler;
	public static String Pay_result_fun;
	/**
	 * Time in ms of the last throttled success. It stays 0 until then, so the first pay is never
	 * refused.
	 */
	static long payTime;
	static SendCode sendCode;

	/**
	 * Needs getShowDuiHuanMa to have run first, since sendCode is only created in that method's
	 * posted task. Returns -1 at once without waiting for the posted work.
	 */
	public static int ShowDuiHuan(HaxeObject haxeObject) {
		try {
			duihHaxeObject = haxeObject;
			mHandler.post(new Runnable() {
				public void run() {
					sendCode.duihuan_paycode(mContext, "");
				}

			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Falls back to "1000" when PubUtils.getAppID gives null.
	 */
	public static String getAppid(Context mContext) {
		return PubUtils.getAppID(mContext) != null ? PubUtils.getAppID(mContext)
				: "1000";
	}

	/**
	 * Keys not listed, such as pay_th, pay_rmb2fuhuo or pay_cj20, give an empty name.
	 */
	public static String getDuiHuanProductName(String key) {
		String value = "";
		if (key.equals("pay_rmb15")) {
			value = "duiHuanResult_lb15";

		} else if (key.equals("pay_rmb4")) {
			value = "duiHuanResult_rmb4";
		} else if (key.equals("pay_rmb10")) {
			value = "duiHuanResult_rmb10";
		} else if (key.equals("pay_rmb20")) {
			value = "duiHuanResult_rmb20";
		} else if (key.equals("pay_rmb29")) {
			value = "duiHuanResult_rmb29";
		} else if (key.equals("pay_rmb5Vip1")) {
			value = "duiHuanResult_rmb5Vip1";
		} else if (key.equals("pay_rmb10Vip2")) {
			value = "duiHuanResult_rmb10Vip2";
		} else if (key.equals("pay_rmb15Vip3")) {
			value = "duiHuanResult_rmb15Vip3";
		} else if (key.equals("pay_rmb8")) {
			value = "duiHuanResult_rmb8";
		}
		else if (key.equals("payBuy_SecondPlane")) {
			value = "duiHuanResult_SecondPlane";
		}
		return value;
	}

	/**
	 * Calls the Haxe function named by key with the SIM operator type as a string, and always
	 * returns 0.
	 */
	public static int getPhoneType(HaxeObject haxeObject, String key) {
		haxeObject.call(key, new Object[] { "" + PubUtils.getSimOperatorType(mContext) });
		return 0;
	}

	// 计费代码
	public static final String chargeCodeName[] = { "pay_rmb15", "pay_rmb4",
			"pay_rmb10", "pay_rmb20", "pay_rmb29", "pay_th", "pay_rmb5Vip1",
			"pay_rmb10Vip2", "pay_rmb15Vip3", "pay_rmb8", "pay_rmb2fuhuo",
			"payBuy_SecondPlane", "pay_cj20" };
	// 计费价格/分
	public static int MMPayCodeRmb[] = { 1500, 400, 1000, 2000, 2900, 10, 500,
			1000, 1500, 800, 200, 400, 2000 };
	// 电信计费价格/分
	public static int MMPayCodeRmbCT[] = { 1500, 400, 1000, 2000, 2900, 10, 500,
			1000, 1500, 800, 200, 400, 2000 };

	/**
	 * chargeCodeName and both price arrays are parallel, so index i must mean the same product in
	 * each. Operator type 3 reads the telecom array. For "pay_rmb8", index 9 gives 800 fen, and an
	 * unknown code returns 0.
	 */
	public static int getProductRMB(String productCode) {
		int price = 0;
		int length = chargeCodeName.length;
		for (int i = 0; i < length; i++) {
			if (chargeCodeName[i].equals(productCode)) {
				price = PubUtils.getSimOperatorType(mContext) == 3 ? MMPayCodeRmbCT[i]
						: MMPayCodeRmb[i];
				break;
			}
		}
		return price;
	}

	/**
	 * Only creates sendCode on the handler's thread, which ShowDuiHuan depends on.
	 */
	public static int getShowDuiHuanMa(HaxeObject haxeObject) {
		try {
			duihHaxeObject = haxeObject;
			mHandler.post(new Runnable() {
				public void run() {
					sendCode = new SendCode(PaySdk.mContext);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Returns 0 if the package lookup fails. getVersionName returns an empty string in the same
	 * case.
	 */
	public static int getVersionCode() {
		PackageManager pm = mContext.getPackageManager();
		int versionCode = 0;
		// 获取应用信息
		try {
			versionCode = pm.getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}
		return versionCode;
	}

	// 获得版本名
	public static String getVersionName() {
		PackageManager pm = mContext.getPackageManager();
		String versionName = "";
		// 获取应用信息
		try {
			versionName = pm.getPackageInfo(mContext.getPackageName(), 0).versionName;

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();

		}
		return versionName;
	}

	public static void initPay(Activity mContext, int friends_or_sina) {
		PaySdk.mContext = mContext;
		// new Handler() binds to the calling thread's Looper, so initPay must run on a thread that
		// has one. All later posts run on that thread.
		mHandler = new Handler();
		if (PubUtils.getBDID(PaySdk.mContext) != null) {
			apikey = PubUtils.getBDID(PaySdk.mContext);
		}
		// payment must exist before statistics runs, because statistics reads its app id.
		payment = Payment.getInstance(PaySdk.mContext, friends_or_sina);
		statistics();
	}

	public static int showPaySDK(final String productType,
			final HaxeObject callback, String resultFun) {

		try {
			Pay_result_fun = resultFun;
			// A pay within 5000 ms of the last throttled success is refused with a toast and
			// returns 0, the same value as a started pay.
			if ((System.currentTimeMillis() - payTime) <= 5000) {
				mHandler.post(new Runnable() {

					public void run() {

						Toast.makeText(mContext, "亲，您的操作太频繁啦~~~", Toast.LENGTH_SHORT).show();
					}
				});

				return 0;
			}

		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		try {

			mHandler.post(new Runnable() {

				public void run() {

					// payNumber++ passes the current value and then increments it, so each pay
					// gets a new id.
					payment.pay(payNumber++, getProductRMB(productType),
							productType, PubUtils.getAppID(mContext),
							new PayCallback() {
								@Override
								public void payCardResult(String cardNo,
										String cardPwd, int payId, int status,
										String message) {
								}

								@Override
								public void payResult(int payId, int errorCode,
										String errorInfo, String orderId,
										String chanceId) {
									// A success starts the 5-second throttle only when the
									// operator type is not 1.
									if (PubUtils.getSimOperatorType(mContext) != 1) {
										if (errorCode == 0) {
											payTime = System
													.currentTimeMillis();
										}
									}
									// Pay_result_fun is read when the result arrives, so a newer
									// showPaySDK call changes the target function. The argument
									// has the form "code|info|productType|operatorType", for
									// example "0|<info>|pay_rmb8|3".
									callback.call(
											Pay_result_fun,
											new Object[] { errorCode + "|"
													+ errorInfo + "|"
													+ productType + "|"
													+ PubUtils.getSimOperatorType(mContext) });
								}

							});

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	public static void onPause(Context mContext) {
		if (mContext != null) {
			StatService.onPause(mContext);
			// MobileAgent failures are caught so that UMGameAgent is still called.
			try {
				MobileAgent.onPause(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			UMGameAgent.onPause(mContext);
		}

	}

	public static void onResume(Context mContext) {
		if (mContext != null) {
			StatService.onResume(mContext);
			try {
				MobileAgent.onResume(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			UMGameAgent.onResume(mContext);
		}

	}

	// 兑换结果回调
	public static void resultDuiHuan(String key) {

		// 0|imsi
		if (duihHaxeObject != null) {
			Log.v("", "duihuan=" + duihHaxeObject);
			// Calls the function named for the product with "0|" plus the operator type. An
			// unknown key gives an empty function name.
			duihHaxeObject.call(getDuiHuanProductName(key), new Object[] { "0|"
					+ PubUtils.getSimOperatorType(mContext) });
		}

	}

	public static int setEvent(final String eventId, final String label,
			final int acc) {

		try {
			// Skipped before initPay has stored the activity. Returns 0 either way.
			if (mContext != null) {

				mHandler.post(new Runnable() {
					public void run() {

						StatService.onEvent(mContext, eventId, label, acc);
						// 友盟
						UMGameAgent.onEvent(mContext, eventId);
					}
				});

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static int showMore(HaxeObject haxeObject) {
		try {
			duihHaxeObject = haxeObject;
			mHandler.post(new Runnable() {
				public void run() {
					Uri uri = Uri.parse("http://www.play.cn/");
					// Opens the page in whichever app handles ACTION_VIEW for web URIs.
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					mContext.startActivity(intent);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public static void showPaySDK4Alipay(final String productCode,
			final int rmb, final String xo, final PayCallback callback) {

		System.out.println("pay.showPaySDK4Alipay" + version);
		if (payment != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	}

	/**
	 * Runs from initPay after apikey may have been replaced by PubUtils.getBDID, so the statistics
	 * library gets that key.
	 */
	public static void statistics() {
		UMGameAgent.init(mContext);

		StatService.setAppKey(apikey);
		StatService.setAppChannel(payment.getAppid());
		StatService.setSessionTimeOut(30);

	}

}
