package com.nortetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Game-server and statistics jobs, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	final Host host;

	public ServerJobsTest() throws Exception {
		host = new Host();
	}

	static long userId() {
		return GameClient.getInstance().getUser() == null ? 0 : GameClient.getInstance().getUser().getId();
	}

	@Test
	public void loginAndStatistics() throws Exception {
		com.Test.serverLogIn(host.haxe);
		com.Test.statisticEvent_four("boss", "3", "win", "12s", host.haxe);
		assertTrue(Host.await(() -> Host.server.events.toString().contains("[boss, 3, win, 12s]")));
		assertTrue(Host.server.events.toString().contains("[login_1, , ]"));
	}

	@Test
	public void gameActivities() throws Exception {
		SalamanderManager.checkActivityState(host.haxe);
		assertTrue(Host.await(() -> SalamanderManager.isActivityOn("13", host.haxe)));
		assertFalse(SalamanderManager.isActivityOn("99", host.haxe));
		SalamanderManager.getAndShowActivity("13", host.haxe);
		SalamanderManager.getAndShowBounced("17", host.haxe);
		SalamanderManager.getAndShowPush("26", host.haxe);
		SalamanderManager.getAndShowPush("99", host.haxe);
		SalamanderManager.getInstance(host.activity).doActivity(SalamanderManager.getGameActivity(13));
		SalamanderManager.setActivityUnShow(host.haxe);
		SalamanderManager.getInstance(host.activity).doActivity(SalamanderManager.getGameActivity(13));
		assertEquals("[showActivityDetail[2027-02-28 23:59:59], setBouncedWindow[], showPushDetail[双倍积分周末], "
				+ "showActivityDetail[新春活动, 活动期间登录\n即送金币, http://127.0.0.1/activity/13]]",
				host.haxe.calls.toString());
	}

	@Test
	public void mainFetchesTheActivityList() throws Exception {
		SalamanderManager.activityMap.clear();
		SalamanderManager.main(new String[0]);
		assertTrue(Host.await(() -> SalamanderManager.getGameActivity(26) != null));
	}

	@Test
	public void submitPhoneNicknameAndRanking() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			SalamanderManager.sendAndShowActivity("13800138000", host.haxe);
			assertTrue(Host.await(() -> printed.toString().contains("msg-----手机号码已提交：13800138000")));

			SalamanderManager.rankingLogin(host.haxe);
			assertTrue(Host.await(() -> userId() > 0));
			SalamanderManager.sendChangeName("阿甲", host.haxe);
			assertTrue(Host.await(() -> "阿甲".equals(GameClient.getInstance().getUser().getNickname())));
			SalamanderManager.sumbitScore("300", "2", host.haxe);

			long first = userId();
			shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			shadowOf((TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("86000002");
			SalamanderManager.rankingLogin(host.haxe);
			assertTrue(Host.await(() -> userId() != first));
			SalamanderManager.sumbitScore("500", "3", host.haxe);
			SalamanderManager.sumbitScore("100", "4", host.haxe);
			Thread.sleep(500);
			SalamanderManager.rankingList(host.haxe);
			assertTrue(host.called("showRanklist[1/500/玩家" + userId() + "/1:2/300/阿甲/0:]"));

			SalamanderManager.setRankTimeOut(host.haxe);
			SalamanderManager.getInstance(host.activity).getRankList(2);
			Thread.sleep(1000);
			assertEquals(1, host.haxe.calls.size());
		} finally {
			System.setOut(out);
		}
	}

	@Test
	public void unknownUserIsDroppedAndStoppedServerIsANetworkError() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		SalamanderManager.getInstance(host.activity);
		String server = System.getProperty("game.server");
		StandInServer restarted = new StandInServer("stubs/standin/standin.properties");
		try {
			SalamanderManager.rankingLogin(host.haxe);
			assertTrue(Host.await(() -> userId() > 0));
			System.setProperty("game.server", "http://127.0.0.1:" + restarted.start(0));
			GameClient.getInstance().init("http://203.0.113.1:85/client/index.jsp", host.activity);
			SalamanderManager.sendChangeName("阿乙", host.haxe);
			assertTrue(Host.await(() -> printed.toString().contains("掉线处理")));
			assertNull(GameClient.getInstance().getUser());

			restarted.stop();
			SalamanderManager.rankingList(host.haxe);
			assertTrue(Host.await(() -> printed.toString().contains("网络异常处理")));
		} finally {
			System.setOut(out);
			System.setProperty("game.server", server);
			GameClient.getInstance().init("http://203.0.113.1:85/client/index.jsp", host.activity);
		}
	}
}
