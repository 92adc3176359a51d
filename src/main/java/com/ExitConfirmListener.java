/*
 * Positive-button handler of the exit dialog that ends the app: it calls System.exit first, then
 * kills its own process by pid.
 */
package com;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final ExitConfirmTask owner;
	ExitConfirmListener(ExitConfirmTask task) {
		owner = task;
	}

	public final void onClick(DialogInterface dialog, int which) {
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
