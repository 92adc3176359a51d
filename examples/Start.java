// The start: plays the Lime host's part under Robolectric. It creates GameActivity and runs the
// words of the system property "calls" in order, printing every HaxeObject.call, new toast, new
// dialog and started activity. Words:
//   Class.method[:arg...]  a bridge call (Test, RecordStore, SalamanderManager, PaySdk or a full
//                          class name); HaxeObject, Context and Activity parameters are filled in
//   press:<button>         presses that button of the dialog on show
//   type:<text>            types into the dialog's text field
//   sim:<mcc+mnc>          sets the SIM operator, e.g. 46001 (Unicom), 46003 (Telecom)
//   offline                drops the network
//   wait:<ms>              waits longer for server answers
// Run: mvn -q test -Dtest=Start -Dcalls="Test.alert press:Yes"
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under Robolectric, so every Android call below works on simulated framework objects, with
 * no device or emulator needed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Maps the short class names a call word may use to full class names. A name that is not
	 * listed is used as given, so "Test.alert" and "com.Test.alert" reach the same class.
	 */
	static final String[][] CLASSES = { { "Test", "com.Test" }, { "RecordStore", "com.RecordStore" },
			{ "SalamanderManager", "com.nortetra.SalamanderManager" },
			{ "PaySdk", "com.jallatro.singlegamepay.PaySdk" } };

	/**
	 * One HaxeObject is handed to every bridge method that takes one, so all callbacks in a run
	 * reach the same object.
	 */
	final HaxeObject haxe = new HaxeObject();
	GameActivity activity;
	/**
	 * Counts the toasts that settle has already reported; it prints a toast only when the shown
	 * count goes past this number.
	 */
	int toasts;
	/**
	 * Index of the next shown dialog that settle has not yet printed.
	 */
	int dialogs;

	@Test
	public void start() throws Exception {
		// setup() takes the activity through create, start and resume, so bridge calls find a
		// resumed GameActivity.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// 退出 calls System.exit: stop the run there instead of killing the test JVM mid-report
		System.setSecurityManager(new SecurityManager() {
			// Allows every permission other than exit, including the later
			// setSecurityManager(null) that removes this manager.
			public void checkPermission(java.security.Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
		try {
			run();
		} finally {
			// Removes the manager even when a step throws, so System.exit is no longer refused
			// after the run.
			System.setSecurityManager(null);
		}
	}

	void run() throws Exception {
		// Splits on runs of whitespace. An unset or blank property gives one empty word, which the
		// check below skips.
		for (String word : System.getProperty("calls", "").trim().split("\\s+")) {
			if (word.length() == 0) {
				continue;
			}
			System.out.println("> " + word);
			try {
				// Every word, including press and type, is followed by settle with the wait that
				// step returns.
				long wait = step(word);
				settle(wait);
			} catch (RuntimeException e) {
				// Walks the cause chain, so a refused exit that arrives wrapped in another runtime
				// exception still ends the run with a message. Any other failure is rethrown.
				Throwable exit = e;
				while (exit != null && !(exit instanceof SecurityException)) {
					exit = exit.getCause();
				}
				if (exit == null) {
					throw e;
				}
				System.out.println("[program ended: " + exit.getMessage() + "]");
				return;
			}
		}
	}

	long step(String word) throws Exception {
		// The -1 limit keeps trailing empty strings, so "Test.f:" passes one empty-string argument
		// and does not become a call with no arguments.
		String[] parts = word.split(":", -1);
		if (parts[0].equals("press")) {
			// Takes everything after "press:" as the button label, including any further colons.
			press(word.substring(6));
		} else if (parts[0].equals("type")) {
			// Types into the first EditText found in the view tree of the latest dialog on show.
			EditText field = findField(((AlertDialog) showing()).getWindow().getDecorView());
			field.setText(word.substring(5));
		} else if (parts[0].equals("sim")) {
			// Changes only what later calls read. For example, getSimOperatorType maps 46001 to 2,
			// so a later payment goes to the Unicom channel.
			shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(parts[1]);
		} else if (parts[0].equals("offline")) {
			// With no active network, the device reads as having no connection.
			shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		} else if (parts[0].equals("wait")) {
			// Replaces the default pause with the given one. For example, wait:5000 idles the
			// looper for five seconds.
			return Long.parseLong(parts[1]);
		} else {
			call(parts);
		}
		// Every other word is followed by 1.5 seconds of looper idling.
		return 1500;
	}

	void call(String[] parts) throws Exception {
		// The last dot separates the class from the method. For example,
		// "com.nortetra.SalamanderManager.init" gives the class "com.nortetra.SalamanderManager"
		// and the method "init".
		int dot = parts[0].lastIndexOf('.');
		String className = parts[0].substring(0, dot);
		for (String[] c : CLASSES) {
			if (c[0].equals(className)) {
				className = c[1];
			}
		}
		// Tries overloads in getMethods order. The first one whose remaining parameters use up
		// exactly the words after the name is invoked.
		for (Method m : Class.forName(className).getMethods()) {
			if (!m.getName().equals(parts[0].substring(dot + 1))) {
				continue;
			}
			List<Object> args = new ArrayList<Object>();
			int next = 1;
			// HaxeObject and any type that a GameActivity can be assigned to, such as Context,
			// Activity or Object, are filled in. Every other parameter takes the next word, parsed
			// as an int for int parameters and passed as a String otherwise.
			for (Class<?> type : m.getParameterTypes()) {
				if (type == HaxeObject.class) {
					args.add(haxe);
				} else if (type.isAssignableFrom(GameActivity.class)) {
					args.add(activity);
				} else if (next < parts.length) {
					args.add(type == int.class ? (Object) Integer.valueOf(parts[next++]) : parts[next++]);
				} else {
					// There are too few words for this overload, so it is dropped and the next one
					// is tried.
					args = null;
					break;
				}
			}
			// Also rejects overloads that leave words unused. For example, "Test.f:1:2" does not
			// match f(int).
			if (args != null && next == parts.length) {
				// The receiver is null, so only static methods can be called this way.
				Object result = m.invoke(null, args.toArray());
				if (m.getReturnType() != void.class) {
					System.out.println("returned " + result);
				}
				return;
			}
		}
		throw new IllegalArgumentException("no bridge method " + String.join(":", parts));
	}

	Dialog showing() {
		// Only the most recent dialog is considered. An older dialog still on show beneath it
		// cannot be pressed or typed into.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			throw new IllegalStateException("no dialog on show");
		}
		return dialog;
	}

	void press(String text) {
		AlertDialog dialog = (AlertDialog) showing();
		// Checks the positive, negative and neutral buttons in that order and clicks the first
		// whose label equals the text.
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
			Button button = dialog.getButton(which);
			if (button != null && button.getText().toString().equals(text)) {
				button.performClick();
				return;
			}
		}
		throw new IllegalArgumentException("no button " + text);
	}

	/**
	 * Searches depth-first in child order and returns the first EditText, or null when the tree
	 * has none.
	 */
	static EditText findField(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText field = findField(((ViewGroup) view).getChildAt(i));
				if (field != null) {
					return field;
				}
			}
		}
		return null;
	}

	/** Runs the main looper for ms, so answers from other threads arrive, and reports toasts and dialogs. */
	void settle(long ms) throws Exception {
		// Idles in 20 ms steps until the time is up, so work that other threads post to the main
		// looper during the wait runs as it arrives.
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Only the latest toast's text is printed. If several toasts appear during one wait, the
		// earlier ones are counted but not shown.
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
		}
		// Takes each started intent off the queue, so every intent is printed only once.
		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;) {
			System.out.println("[started] " + started.getAction() + " " + started.getDataString());
		}
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Goes through the dialogs shown since the last settle. Dialogs that are not AlertDialogs
		// are skipped but still counted.
		for (; dialogs < shown.size(); dialogs++) {
			Dialog d = shown.get(dialogs);
			if (d instanceof AlertDialog) {
				ShadowAlertDialog s = shadowOf((AlertDialog) d);
				System.out.println("[dialog] " + s.getTitle() + " / " + s.getMessage() + " " + buttons((AlertDialog) d));
			}
		}
	}

	static List<String> buttons(AlertDialog d) {
		List<String> texts = new ArrayList<String>();
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
			Button b = d.getButton(which);
			// Leaves out hidden and unlabelled buttons, so the list shows only what could be
			// pressed.
			if (b != null && b.getVisibility() == View.VISIBLE && b.getText().length() > 0) {
				texts.add(b.getText().toString());
			}
		}
		return texts;
	}
}
