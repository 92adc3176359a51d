// Stand-in for the Lime (Haxe) host's activity: a plain Activity that remembers itself,
// so the bridge code can reach the running activity and its context.
package org.haxe.lime;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class GameActivity extends Activity {

	private static GameActivity instance;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		instance = this;
	}

	public static GameActivity getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}
}
