package com.jallatro.mypay;

import android.content.Context;

import com.jallatro.pay.util.PubUtils;

/** The login's signature info: MD5 of the app's signature joined with the given key. */
public class CheckMd5 extends com.jallatro.pay.util.CheckMd5 {
	public String getSignInfo(String key, Context context) {
		return PubUtils.MD5(getSignature(context) + key);
	}
}
