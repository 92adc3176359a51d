/*
 * Runnable posted by Test.textInput that shows a nickname dialog which cannot be cancelled and
 * holds one focusable EditText. Its OK button hands this task and the field to
 * NameInputConfirmListener, which sends the typed text to Haxe.
 */
package com;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;

final class NameInputTask implements Runnable {
	final HaxeObject callback;
	NameInputTask(HaxeObject obj) {
		callback = obj;
	}
	public final void run() {
		Context context = GameActivity.getContext();
		final EditText input = new EditText(context);
		input.setFocusable(true);
		input.setFocusableInTouchMode(true);
		// Caps input at 5 chars; Chinese characters in the basic plane count as one char each.
		InputFilter.LengthFilter filter = new InputFilter.LengthFilter(5);
		input.setFilters(new InputFilter[]{filter});
		AlertDialog.Builder inputNameAlert = new AlertDialog.Builder(GameActivity.getContext());
		inputNameAlert.setTitle("请输入昵称").setMessage("最多支持5个中文字符").setView(
				input).setCancelable(false).setPositiveButton("确定", new NameInputConfirmListener(this,input)).show();
	}
}
