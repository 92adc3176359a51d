/*
 * Click handler for the alert's Yes button. It logs the thread id and calls onYes, with one
 * string, on the Haxe callback held by the owning AlertDialogTask.
 */
package com;

import android.content.DialogInterface;
import android.util.Log;

final class AlertYesListener implements DialogInterface.OnClickListener {
	final AlertDialogTask owner;
	AlertYesListener(AlertDialogTask task) {
		owner = task;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Log.d("NME",Test.gettid() + ":click yes");
		owner.callback.call("onYes",new Object[]{"shit"});
	}
}
