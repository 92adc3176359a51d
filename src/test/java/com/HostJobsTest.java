package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.jallatro.pay.util.update.UpdateGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs of com.Test and com.RecordStore that need no server. */
@RunWith(RobolectricTestRunner.class)
public class HostJobsTest {
	final Host host;

	public HostJobsTest() throws Exception {
		host = new Host();
	}

	@Test
	public void alertYesCallsOnYes() throws Exception {
		com.Test.alert(host.haxe);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(host.called("onYes[shit]"));
	}

	@Test
	public void exitConfirmCancelClosesAndExitEnds() throws Exception {
		com.Test.alert1(host.haxe);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());

		com.Test.alert1(host.haxe);
		shadowOf(Looper.getMainLooper()).idle();
		final int[] exit = { -1 };
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission p) {
			}

			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit");
			}
		});
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		} catch (RuntimeException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(0, exit[0]);
	}

	@Test
	public void toasts() {
		com.Test.showToast2();
		com.Test.showToastOfUnavalibleNetWork(host.haxe);
		com.Test.showToastSuccess(host.haxe);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.showedToast("我来自toast2！"));
		assertTrue(ShadowToast.showedToast("网络连接不可用！"));
		assertTrue(ShadowToast.showedToast("兑换成功！"));
	}

	@Test
	public void networkCheckOfflineMakesUpdateGame() {
		assertTrue(com.Test.checkNetWork(host.haxe));
		UpdateGame.instance = null;
		shadowOf((ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertFalse(com.Test.checkNetWork(host.haxe));
		assertNotNull(UpdateGame.instance);
	}

	@Test
	public void nicknameInputIsCutToFiveCharacters() throws Exception {
		com.Test.textInput(host.haxe);
		Host.answer("小明的飞机大战");
		assertTrue(host.called("setUserName[小明的飞机]"));
	}

	@Test
	public void phoneInput() throws Exception {
		com.Test.textInputPhoneNum(host.haxe);
		Host.answer("13800138000");
		assertTrue(host.called("setPhoneNum[13800138000]"));
	}

	@Test
	public void appVersionAndIdComeFromManifestAndAsset() {
		com.Test.getAppVersion(host.haxe);
		assertTrue(host.haxe.calls.contains("setAppVerionName[1.1.9]"));
		assertEquals("10001", com.Test.getAppId(host.activity));
		assertEquals("10001", com.nortetra.SalamanderManager.getAppId(host.activity));
	}

	@Test
	public void operatorFromSim() {
		TelephonyManager tm = (TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE);
		String[] sims = { "46000", "46001", "46003", "31026" };
		int[] types = { 1, 2, 3, 0 };
		for (int i = 0; i < sims.length; i++) {
			shadowOf(tm).setSimOperator(sims[i]);
			assertEquals(sims[i], types[i], com.Test.getPhoneNumberType(host.haxe));
		}
	}

	@Test
	public void soundsLoadAndPlay() {
		com.Test.loadSoundToSys(host.haxe);
		com.Test.playSoundInSoundPool(host.haxe);
		com.Test.playBulletShotInSoundPool(host.haxe);
		com.Test.playBulletShot2InSoundPool(host.haxe);
	}

	@Test
	public void oldUserWhenTableExists() throws Exception {
		RecordStore.tabIsExist(host.haxe);
		assertEquals("oldUserNo[]", host.haxe.calls.get(0));
		new DbOpenHelper(host.activity, "leiting.db").getWritableDatabase()
				.execSQL("create table SDataSet (id integer)");
		RecordStore.tabIsExist(host.haxe);
		assertEquals("oldUser[]", host.haxe.calls.get(1));
	}
}
