/*
 * OK handler for the nickname dialog. It dismisses the dialog, then sends the EditText's current
 * text, which may be empty, to the Haxe callback's setUserName through the owning NameInputTask.
 */
package com;

import android.content.DialogInterface;
import android.widget.EditText;

final class NameInputConfirmListener implements DialogInterface.OnClickListener {
	final NameInputTask owner;
	final EditText input;
	NameInputConfirmListener(NameInputTask task, EditText input) {
		owner = task;
		this.input = input;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.callback.call("setUserName", new Object[]{this.input.getText().toString()});
	}
}
