/*
 * Receives the update-check result from UpdateGame after Test.setShowUpgrade registers it. It logs
 * every field, saves url and fileName for startGameUpdate, and asks Haxe to show the update
 * window.
 */
package com;

import android.util.Log;

import com.jallatro.pay.util.update.IShowUpgrade;

import org.haxe.lime.HaxeObject;

final class UpgradeShowListener implements IShowUpgrade {
	final HaxeObject callback;
	UpgradeShowListener(HaxeObject obj) {
		callback = obj;
	}
	public final void showUpgrade(boolean hasUpdate, String url, String force, String versionName, String info, String fileName) {
		Log.v("","hasUpdate="+hasUpdate+","+
				"url="+url+","+
				"force="+force+","+
				"versionName="+versionName+","+
				"info="+info+","+
				"fileName="+fileName);						
		// url and fileName are stored for startGameUpdate. When force is "0", setCancleBtn is
		// called too.
		Test.apkUrl = url;
		Test.apkName = fileName;
		// The window is requested whatever the value of hasUpdate.
		callback.call("gameUpdateWinShow", new Object[0]);
		if(force.equals("0"))
			callback.call("setCancleBtn", new Object[0]);
	}
}
