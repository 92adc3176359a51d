// Stand-in for China Unicom's (Wo store) billing SDK: no payment is possible here, so every
// pay() is answered on the main thread as not paid (flag 3, cancelled, by default). Flags:
// 1 paid, 2 failed, 3 cancelled. Only a test may change ANSWER.
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Utils {

	public static int ANSWER = 3;

	private static final Utils instance = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void pay(Context context, final String payCode, final UnipayPayResultListener listener) {
		System.out.println("Unicom Utils.pay " + payCode);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				int flag = ANSWER;
				listener.PayResult(payCode, flag, 0, flag == 1 ? "" : flag == 2 ? "pay failed" : "pay cancelled");
			}
		});
	}
}
