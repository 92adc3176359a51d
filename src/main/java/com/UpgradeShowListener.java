package com;

import android.util.Log;

import com.jallatro.pay.util.update.IShowUpgrade;

import org.haxe.lime.HaxeObject;

final class UpgradeShowListener implements IShowUpgrade {
	final HaxeObject callback;
	UpgradeShowListener(HaxeObject obj) {
		callback = obj;
	}
	public final void showUpgrade(boolean arg0, String arg1, String arg2, String arg3, String arg4, String arg5) {
		Log.v("","arg0="+arg0+","+
				"arg1="+arg1+","+
				"arg2="+arg2+","+
				"arg3="+arg3+","+
				"arg4="+arg4+","+
				"arg5="+arg5);						
		// arg1 is stored as the download URL and arg5 as the file name for startGameUpdate. When
		// arg2 is "0", setCancleBtn is called too.
		Test.apkUrl = arg1;
		Test.apkName = arg5;
		callback.call("gameUpdateWinShow", new Object[0]);
		if(arg2.equals("0"))
			callback.call("setCancleBtn", new Object[0]);
	}
}
