// Stand-in for China Telecom's EgamePay billing SDK: no payment is possible here, so every
// pay() is answered on the main thread as not paid (cancelled by default). Only a test may
// change ANSWER.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class EgamePay {

	public static final int CANCEL = 0;
	public static final int FAILED = -1;
	public static final int PAID = 1;

	public static int ANSWER = CANCEL;

	public static void init(Activity activity) {
		System.out.println("EgamePay.init " + activity);
	}

	public static void pay(Activity activity, final Map<String, String> params, final EgamePayListener listener) {
		System.out.println("EgamePay.pay " + params);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (ANSWER == PAID) {
					listener.paySuccess(params);
				} else if (ANSWER == FAILED) {
					listener.payFailed(params, -100);
				} else {
					listener.payCancel(params);
				}
			}
		});
	}
}
