/*
 * OK handler for the phone-number dialog. It dismisses the dialog, then sends the EditText's text,
 * which may be empty, to the Haxe callback's setPhoneNum through the owning PhoneInputTask.
 */
package com;

import android.content.DialogInterface;
import android.widget.EditText;

final class PhoneInputConfirmListener implements DialogInterface.OnClickListener {
	final PhoneInputTask owner;
	final EditText input;
	PhoneInputConfirmListener(PhoneInputTask task, EditText input) {
		owner = task;
		this.input = input;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.callback.call("setPhoneNum", new Object[]{this.input.getText().toString()});
	}
}
