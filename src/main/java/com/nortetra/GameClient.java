/*
 * Talks to the game server and keeps the logged-in user. Each request method builds a form from
 * the user id, the device id or other values. send then starts a new thread that posts the form,
 * parses the JSON reply and passes it to handle. handle updates the user and calls the callback
 * registered for that request code. init must run before any request, because it sets the URL and
 * context. Callbacks are plain fields read on the request threads; when one is null, its reply is
 * parsed and dropped.
 */
package com.nortetra;

import android.content.Context;

import com.nortetra.common.MessageConstant;
import com.nortetra.doAction.activity.GameActivityHolidayDo;
import com.nortetra.doAction.activity.GameActivityPhoneDo;
import com.nortetra.doAction.newrank.IGetRankingDo;
import com.nortetra.doAction.system.INetworkErrorDo;
import com.nortetra.doAction.user.ICompleteInfoDo;
import com.nortetra.doAction.user.IDroppedDo;
import com.nortetra.doAction.user.ILoginMacDo;
import com.nortetra.pojo.activity.GameActivity;
import com.nortetra.pojo.rank.UserRankPoint;
import com.nortetra.pojo.user.User;
import com.nortetra.util.ClientUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client of the game server. Each request is a form POST of "code" (a MessageConstant) and its
 * values, sent on its own thread; the JSON reply is handed to the callback registered for it, on
 * that thread. A failed connection goes to the network-error callback with the request's code,
 * and a reply with code LOGIN_OUT_MSG (the server does not know the user) to the dropped callback.
 */
public class GameClient {

	/**
	 * Created on first use under the class lock in getInstance, so concurrent first calls get the
	 * same client.
	 */
	private static GameClient instance = null;

	private String url;
	private Context context;
	/**
	 * Set by a LOGIN_MAC reply and cleared by a LOGIN_OUT_MSG reply, both on request threads.
	 */
	private User user;

	/**
	 * One callback per kind of reply. Registering again replaces the previous callback.
	 */
	private GameActivityHolidayDo allActivityListDo;
	private GameActivityPhoneDo submitPhoneInfoDo;
	private INetworkErrorDo networkErrorDo;
	private IDroppedDo droppedDo;
	private ILoginMacDo loginMacDo;
	private IGetRankingDo rankListDo;
	private ICompleteInfoDo updateNickNameDo;

	public static synchronized GameClient getInstance() {
		if (instance == null) {
			instance = new GameClient();
		}
		return instance;
	}

	public GameClient init(String url, Context context) {
		// The URL goes through serverUrl, the same as the payment layer's server URLs.
		this.url = ClientUtil.serverUrl(url);
		this.context = context;
		return this;
	}

	public void callBack_AllActivityList(GameActivityHolidayDo action) {
		allActivityListDo = action;
	}

	public void callBack_SubmitPhoneInfo(GameActivityPhoneDo action) {
		submitPhoneInfoDo = action;
	}

	public void doNetWorkError(INetworkErrorDo action) {
		networkErrorDo = action;
	}

	public void callBack_Dropped(IDroppedDo action) {
		droppedDo = action;
	}

	public void callBack_LoginMac(ILoginMacDo action) {
		loginMacDo = action;
	}

	public void callBack_getRankList(IGetRankingDo action) {
		rankListDo = action;
	}

	public void callBack_UpdateNickName(ICompleteInfoDo action) {
		updateNickNameDo = action;
	}

	public User getUser() {
		return user;
	}

	private long userId() {
		// Before login, or after the user is dropped, requests carry userId=0.
		return user == null ? 0 : user.getId();
	}

	public void loginMac() {
		// The device id from ClientUtil.getIMEI is sent as the mac value.
		send(MessageConstant.LOGIN_MAC, "mac=" + encode(ClientUtil.getIMEI(context)));
	}

	public void getAllActivityList() {
		// With no values, the form is just "code=" followed by the code.
		send(MessageConstant.ACTIVITY_LIST, "");
	}

	public void submitPhoneInfo(String phone) {
		// userId is read here on the caller's thread, so a request built before the login reply
		// arrives carries 0.
		send(MessageConstant.SUMIT_PHONE, "userId=" + userId() + "&mac=" + encode(ClientUtil.getIMEI(context))
				+ "&phone=" + encode(phone));
	}

	public void updateNickName(String nickName) {
		send(MessageConstant.COMPLETE_INFO_MSG, "userId=" + userId() + "&nickname=" + encode(nickName));
	}

	public void submitRankPoint(int type, int point, int level) {
		send(MessageConstant.NEW_RANK_SUBMIT_POINT, "userId=" + userId() + "&type=" + type + "&point=" + point
				+ "&level=" + level);
	}

	public void getRankList(int type) {
		send(MessageConstant.NEW_RANK_SHOW_RANKING, "userId=" + userId() + "&type=" + type);
	}

	/**
	 * A null value becomes "", so a missing phone or nickname is sent as an empty parameter.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private void send(final int code, final String values) {
		// Each request gets its own thread, so replies can be handled, and their callbacks run, in
		// a different order from the requests.
		new Thread(new Runnable() {
			public void run() {
				JSONObject reply;
				try {
					// Both connection failures and replies that cannot be parsed as JSON land in
					// this catch.
					reply = new JSONObject(post("code=" + code + (values.length() > 0 ? "&" + values : "")));
				} catch (Exception e) {
					System.out.println("GameClient: " + code + " failed: " + e);
					if (networkErrorDo != null) {
						// The request code is passed on, so the callback can tell which request
						// failed.
						networkErrorDo.doNetworkError(code);
					}
					return;
				}
				try {
					// Errors while handling a reply, such as a missing required field, are only
					// printed. They do not reach the network-error callback.
					handle(code, reply);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Opens a new connection for each request and writes the form as UTF-8. An error status makes
	 * getInputStream throw, which send reports as a network error.
	 */
	private String post(String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		in.close();
		conn.disconnect();
		return body.toString("UTF-8");
	}

	private void handle(int code, JSONObject reply) throws Exception {
		// Checked before the request's own code, so a reply to any request can drop the user. A
		// missing code reads as 0.
		if (reply.optInt("code") == MessageConstant.LOGIN_OUT_MSG) {
			user = null;
			if (droppedDo != null) {
				droppedDo.doDropped();
			}
			return;
		}
		switch (code) {
		case MessageConstant.LOGIN_MAC:
			// userId is required. If it is missing, getLong throws and loginMacDo is not called.
			user = new User(reply.getLong("userId"), reply.optString("nickname"));
			if (loginMacDo != null) {
				loginMacDo.doLoginMac(user.getId());
			}
			break;
		case MessageConstant.ACTIVITY_LIST:
			// A new formatter is created for each reply, because SimpleDateFormat is not
			// thread-safe and replies are handled on separate threads.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			JSONArray activities = reply.getJSONArray("list");
			List<GameActivity> list = new ArrayList<GameActivity>();
			for (int i = 0; i < activities.length(); i++) {
				JSONObject a = activities.getJSONObject(i);
				String end = a.optString("endDate");
				// An empty endDate becomes a null date. A malformed one throws, and the whole list
				// is dropped.
				list.add(new GameActivity(a.getInt("type"), a.optString("title"), a.optString("content"),
						a.optString("g1"), a.optString("rewardInfoList"), a.optInt("count"),
						end.length() == 0 ? null : sdf.parse(end)));
			}
			if (allActivityListDo != null) {
				allActivityListDo.doGameActivities(list);
			}
			break;
		case MessageConstant.SUMIT_PHONE:
			if (submitPhoneInfoDo != null) {
				submitPhoneInfoDo.doSubmitPhone(reply.optString("msg"));
			}
			break;
		case MessageConstant.COMPLETE_INFO_MSG:
			int state = reply.optInt("state");
			// The nickname changes only when state is 1 and a user is logged in. The callback gets
			// the state either way.
			if (state == 1 && user != null) {
				user.setNickname(reply.optString("nickname"));
			}
			if (updateNickNameDo != null) {
				updateNickNameDo.doCompleteInfo(state);
			}
			break;
		case MessageConstant.NEW_RANK_SHOW_RANKING:
			JSONArray ranks = reply.getJSONArray("list");
			List<UserRankPoint> points = new ArrayList<UserRankPoint>();
			for (int i = 0; i < ranks.length(); i++) {
				JSONObject r = ranks.getJSONObject(i);
				// rankIndex, point and userType are required; nickName is optional.
				points.add(new UserRankPoint(r.getInt("rankIndex"), r.getInt("point"), r.optString("nickName"),
						r.getInt("userType")));
			}
			if (rankListDo != null) {
				rankListDo.doGetRanking(points);
			}
			break;
		// Replies to other codes, such as NEW_RANK_SUBMIT_POINT, are ignored.
		default:
			break;
		}
	}
}
