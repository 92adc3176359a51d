package com;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** What the Lime host does in a test: the activity, a HaxeObject, and one stand-in server per run. */
public class Host {
	public static StandInServer server;
	public final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	public final HaxeObject haxe = new HaxeObject();

	public Host() throws Exception {
		synchronized (Host.class) {
			if (server == null) {
				server = new StandInServer("stubs/standin/standin.properties");
				System.setProperty("game.server", "http://127.0.0.1:" + server.start(0));
			}
		}
	}

	/** Runs the main looper until done holds (at most 10 s). */
	public static boolean await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	public boolean called(String call) throws InterruptedException {
		return await(() -> haxe.calls.contains(call));
	}

	/** Types text into the dialog on show and presses its positive button. */
	public static void answer(String text) {
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
