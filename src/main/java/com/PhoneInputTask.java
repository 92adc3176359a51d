/*
 * Runnable posted by Test.textInputPhoneNum that shows a phone-number dialog which cannot be
 * cancelled and holds one EditText. OK hands this task and the field to PhoneInputConfirmListener,
 * which sends the text to Haxe.
 */
package com;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;

final class PhoneInputTask implements Runnable {
	final HaxeObject callback;
	PhoneInputTask(HaxeObject obj) {
		callback = obj;
	}
	public final void run() {
		Context context = GameActivity.getContext();
		final EditText input = new EditText(context);
		input.setFocusable(true);
		input.setFocusableInTouchMode(true);
		// The filter caps length at 11 characters and does not limit which characters can be
		// typed.
		InputFilter.LengthFilter filter = new InputFilter.LengthFilter(11);
		input.setFilters(new InputFilter[]{filter});
		AlertDialog.Builder inputNameAlert = new AlertDialog.Builder(GameActivity.getContext());
		inputNameAlert.setTitle("请输入手机号").setView(
				input).setCancelable(false).setPositiveButton("确定", new PhoneInputConfirmListener(this,input)).show();
	}
}
