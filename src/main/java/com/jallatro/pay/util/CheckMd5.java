package com.jallatro.pay.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/** MD5 of the certificate the app is signed with, "" when the system gives none. */
public class CheckMd5 {
	public String getSignature(Context context) {
		try {
			Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures;
			if (signatures == null || signatures.length == 0) {
				return "";
			}
			return PubUtils.MD5(signatures[0].toCharsString());
		} catch (Exception e) {
			return "";
		}
	}
}
