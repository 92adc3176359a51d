package com.jallatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.Host;
import com.baidu.mobstat.StatService;
import com.chinaMobile.MobileAgent;
import com.jallatro.pay.util.update.UpdateGame;
import com.jallatro.singlegamepay.PaySdk;
import com.unicom.dcLoader.Utils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Payment, exchange code, game update and the PaySdk extras, through com.Test as Haxe calls them. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
	final Host host;

	public PaymentJobsTest() throws Exception {
		host = new Host();
		PaySdk.initPay(host.activity, -1);
	}

	void sim(String mccMnc) {
		shadowOf((TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(mccMnc);
	}

	@Test
	public void payThroughEachOperatorsChannel() throws Exception {
		sim("46003");
		com.Test.payRmb20(host.haxe);
		assertTrue(host.called("payresult_rmb20[1|订购取消|pay_rmb20|3]"));
		assertTrue(Host.await(() -> Host.server.notifies.toString().contains("ct189 order=10001_")));
		com.Test.payLB20(host.haxe);
		assertTrue(host.called("payresult_lb20[2|计费代码获取失败！|pay_lb20|3]"));

		sim("46000");
		com.Test.payRmb4(host.haxe);
		assertTrue(host.called("payresult_rmb4[2|暂不支持该运营商计费|pay_rmb4|1]"));

		sim("46001");
		com.Test.payRmb10(host.haxe);
		assertTrue(host.called("payresult_rmb10[1|订购取消|pay_rmb10|2]"));
		Utils.ANSWER = 1;
		try {
			com.Test.payBuySecondPlane(host.haxe);
			assertTrue(host.called("payresult_BuySecondPlane[0|订购成功|payBuy_SecondPlane|2]"));
		} finally {
			Utils.ANSWER = 3;
		}
		assertTrue(Host.await(() -> Host.server.notifies.toString().contains("status=2 amount=400")));
		assertEquals(400, new UpdateGame(host.activity).getIntValue());

		com.Test.payRmb8(host.haxe);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("亲，您的操作太频繁啦~~~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exchangeCode() throws Exception {
		com.Test.showBaidu(host.haxe);
		com.Test.showDuiHuan(host.haxe);
		Host.answer("HAPPY2027");
		assertTrue(host.called("duiHuanResult_rmb10[0|0]"));

		com.Test.showDuiHuan(host.haxe);
		Host.answer("NOPE");
		assertTrue(Host.await(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, host.haxe.calls.size());
	}

	@Test
	public void gameUpdateShowsAndDownloads() throws Exception {
		com.Test.setShowUpgrade(host.haxe);
		assertTrue(host.called("gameUpdateWinShow[]"));
		assertTrue(host.haxe.calls.contains("setCancleBtn[]"));
		com.Test.startGameUpdate(host.haxe);
		File file = new File(host.activity.getFilesDir(), "game-1.2.0.apk");
		assertTrue(Host.await(() -> file.exists() && "星河飞机大战 下载完成".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("package 1.2.0\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
	}

	@Test
	public void extras() throws Exception {
		PaySdk.onPause(host.activity);
		PaySdk.onResume(host.activity);
		assertTrue(MobileAgent.calls.contains("onResume"));
		PaySdk.setEvent("boss", "level3", 1);
		PaySdk.showMore(host.haxe);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(StatService.calls.contains("onEvent boss level3 1"));
		Intent more = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("http://www.play.cn/", more.getDataString());
		sim("46001");
		PaySdk.getPhoneType(host.haxe, "phoneType");
		assertEquals("phoneType[2]", host.haxe.calls.get(0));
		assertFalse(PaySdk.getVersionName().isEmpty());
		assertEquals(119, PaySdk.getVersionCode());
	}
}
