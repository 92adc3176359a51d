/*
 * Connects Haxe/Lime game code to a GameClient network client through static entry points that
 * take HaxeObject callbacks. The first getInstance call sets up the client with a fixed server
 * address and registers every response handler in initAction. Activity replies fill activityMap by
 * type, and isActivityOn and the getAndShow methods read that map. Results go back to Haxe through
 * HaxeObject.call on stored callbacks. The getAndShow methods use the callback that
 * checkActivityState stores, so that call has to come first.
 */
package com.nortetra;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.nortetra.doAction.activity.GameActivityHolidayDo;
import com.nortetra.doAction.activity.GameActivityPhoneDo;
import com.nortetra.doAction.newrank.IGetRankingDo;
import com.nortetra.doAction.system.INetworkErrorDo;
import com.nortetra.doAction.user.ICompleteInfoDo;
import com.nortetra.doAction.user.IDroppedDo;
import com.nortetra.doAction.user.ILoginMacDo;
import com.nortetra.pojo.rank.UserRankPoint;
import com.nortetra.util.ClientUtil;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;

public class SalamanderManager {
	
	private static SalamanderManager instance = null ;
	static GameClient client ;
	static HaxeObject rankListCallBack ;	// 接受回调的对象

	/**
	 * Only the first call creates the instance, initializes the client and reads MAC; later calls
	 * ignore context and return the same object. The client is assigned before initAction runs,
	 * because initAction registers its handlers on it.
	 */
	public static SalamanderManager getInstance(Context context){
		if(instance == null){
			instance = new SalamanderManager();
			client = GameClient.getInstance().init(URL, context);
			instance.initAction();
			MAC = ClientUtil.getIMEI(context);
		}
		return instance ;
	}
	
	private static HaxeObject checkStateCallBack ;
	/**
	 * Returns true when activityMap holds an entry for the numeric type. Integer.parseInt throws
	 * NumberFormatException on text that is not a number, such as "abc".
	 */
	public static boolean isActivityOn(String activityType,HaxeObject callBack){
		com.nortetra.pojo.activity.GameActivity ga = getGameActivity(Integer.parseInt(activityType));
		if(ga != null){
			return true ;
		}
		return false ;
	}
	/**
	 * Stores the callback that the getAndShow methods and doActivity call later, then requests the
	 * activity list. When the reply comes, the handler registered in initAction replaces the
	 * contents of activityMap.
	 */
	public static void  checkActivityState(HaxeObject callBack){
		checkStateCallBack = callBack ;
		
		 //创建activity发起查询请求
		System.out.println("checkActivityState");
		String appId = getAppId(GameActivity.getContext());
		String version = getAppVersionName(GameActivity.getContext());
		SalamanderManager salamanderManager = getInstance(GameActivity
				.getContext());
		salamanderManager.getAllActivityList(appId, version);
	}
	
	/**
	 * Returns silently when no activity of that type has been received. Otherwise it sends Haxe a
	 * single argument, the formatted end date, under "showActivityDetail".
	 */
	public static void getAndShowActivity(String activityType,HaxeObject callBack){
		System.out.println("getAndShowActivity");
		//根据活动类型显示所需要显示的界面
		com.nortetra.pojo.activity.GameActivity ga = getGameActivity(Integer.parseInt(activityType));
		if(ga == null){
			return;
		}
		
		String title = ga.getTitle();
		String body = ga.getContent();
		String url =  ga.getG1();
		body = body.replace("br", "\n");
		
		System.out.println("getAndShowActivity callback");
		// A null end date reaches Haxe as the placeholder "0000-00-00 00:00:00".
		String endTime = dateToExactString(ga.getEndDate());
		checkStateCallBack.call("showActivityDetail", new Object[]{endTime});
	}
	/**
	 * When an activity of that type exists, calls "setBouncedWindow" with an empty argument array.
	 */
	public static void  getAndShowBounced(String activityType,HaxeObject callBack){
		System.out.println("getAndShowBounced");
		//根据活动类型显示所需要显示的界面
		com.nortetra.pojo.activity.GameActivity ga = getGameActivity(Integer.parseInt(activityType));
		if(ga == null){
			return;
		}
		checkStateCallBack.call("setBouncedWindow", new Object[]{});
	}
	/**
	 * Sends the activity's content text as the only argument of "showPushDetail".
	 */
	public static void getAndShowPush(String activityType,HaxeObject callBack){
		//根据活动类型显示所需要显示的界面
		com.nortetra.pojo.activity.GameActivity ga = getGameActivity(Integer.parseInt(activityType));
		if(ga == null){
			return;
		}
		
		String title = ga.getContent();
		checkStateCallBack.call("showPushDetail", new Object[]{title});
	}
	
	
	



	/**
	 * The server's reply reaches doSubmitPhone in initAction, which only prints it.
	 */
	public static void sendAndShowActivity(String phoneNum,HaxeObject callBack){
		SalamanderManager salamanderManager = getInstance(GameActivity.getContext()) ;
		String appId = getAppId(GameActivity.getContext());
		salamanderManager.submitPhoneInfo(phoneNum, appId);
	}
	/**
	 * 把日期按给定得样式转换成字符串 
	 * @param date
	 * @return
	 */
	public static String dateToExactString(Date date){
		// This placeholder is returned for a null date or when formatting throws. Otherwise the
		// pattern gives 24-hour text in the device's default time zone.
		String str = "0000-00-00 00:00:00";
		try {
			if (date == null) {
				return str ;
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			str = sdf.format(date);
		} catch (Exception e) {
		}
		return str;
	}
	
	/**
	 * The reply reaches doCompleteInfo, which prints the new nickname when state is 1.
	 */
	public static void sendChangeName(String nickName,HaxeObject callBack){
		SalamanderManager salamanderManager = getInstance(GameActivity.getContext()) ;
		salamanderManager.updateNickName(nickName);
	}
	public static String getAppId(Context context){  
		String msg = "";  
		try {  
			// Reads the whole asset into a buffer sized by available() with a single read call,
			// then decodes it with the platform default charset. Any exception is printed and
			// leaves the empty string as the result.
			InputStream inputStream =context.getResources().getAssets().open("xo.appid");  
			int size = inputStream.available();  
			byte[] buffer = new byte[size];  
			inputStream.read(buffer);  
			inputStream.close();  
			msg = new String(buffer);
			Log.i(null, "渠道号"+msg);
		} catch (Exception e) {  
			e.printStackTrace();  
		}  
		return msg;  
	}  
	/**
	 * first is the point count and second the level; type 2 matches the ranking type that
	 * rankingList requests.
	 */
	public static void sumbitScore(String first , String second,HaxeObject callBack){
		int point = Integer.parseInt(first);
		int type = 2 ;
		int level = Integer.parseInt(second);
		// The score is sent only when a user is logged in; otherwise this call only starts a MAC
		// login, and the score is not resent afterwards.
		SalamanderManager.getInstance(GameActivity.getContext()).submitRankPoint(type, point, level);
	}
	/**
	 * setRankTimeOut sets this flag and rankingList clears it; while it is true, doGetRanking
	 * drops replies.
	 */
	static boolean isRankListTimeOut = false;
	//排行榜请求超时
	public static void setRankTimeOut(HaxeObject callBack){
		isRankListTimeOut = true;
	}
	public static void rankingLogin(HaxeObject callBack){
		SalamanderManager salamanderManager = getInstance(GameActivity.getContext()) ;
		salamanderManager.login();
	}
	public static void rankingList(HaxeObject callBack){
		isRankListTimeOut = false;
		// doGetRanking reads this field to deliver the list, so it must be set before the request
		// goes out.
		rankListCallBack = callBack ;
		SalamanderManager salamanderManager = getInstance(GameActivity.getContext()) ;
		salamanderManager.getRankList(2);
		System.out.println("排行榜请求");
	}
	/**
	 * Returns "" when the package lookup fails or versionName is null or empty.
	 */
	public static String getAppVersionName(Context context) {  
		String versionName = "";  
		try {  
			// ---get the package info---  
			PackageManager pm = context.getPackageManager();  
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);  
			versionName = pi.versionName;  
			if (versionName == null || versionName.length() <= 0) {  
				return "";  
			}  
		} catch (Exception e) {  
			Log.e("VersionInfo", "Exception", e);  
		}     
		return versionName;  
	}  

	public static void main(String[] args) {
		getInstance(null).getAllActivityList("123", "123");
	}
	
	/**
	 * 按活动类型存放活动
	 */
	static HashMap<Integer,com.nortetra.pojo.activity.GameActivity> activityMap = new HashMap<>();

	/**
	 * Set from ClientUtil.getIMEI on the first getInstance call.
	 */
	private static String MAC = "";

	// 活动编号
	private static final int ACTIVITY_3 = 10;
	private static final int ACTIVITY_1 = 13;
	private static final int ACTIVITY_2 = 17 ;
	// 活动编号
	private static final int ACTIVITY_4 = 26;
	// 活动地址	
	private static final String URL = "http://203.0.113.1:85/client/index.jsp";

	 private static final int GAME_ID = 1026;
	// 为true时不再显示活动
	
	private static boolean isActivityShow = false;

	/**
	 * Called once, from getInstance, after client is assigned; each handler below runs when the
	 * client delivers the matching reply.
	 */
	public void initAction() {
		System.out.println("initAction");
		
		// 活动列表回调
		client.callBack_AllActivityList(new GameActivityHolidayDo() {
	
			@Override
			public void doGameActivities(List<com.nortetra.pojo.activity.GameActivity> list) {
				// Each reply replaces the whole map. If two activities share a type, the later one
				// in the list wins.
				activityMap.clear();
				for (com.nortetra.pojo.activity.GameActivity ga : list) {
					activityMap.put(ga.getType(), ga);
					System.out.println(ga.toString());
					System.out.println(ga.getG1());
					System.out.println(ga.getRewardInfoList());
					System.out.println(ga.getCount());
					ga.getEndDate();
				}
			}
		});
		// 提交电话号码的回调
		client.callBack_SubmitPhoneInfo(new GameActivityPhoneDo() {

			@Override
			public void doSubmitPhone(String msg) {
				System.out.println("msg-----" + msg);
				
			}
		});

		// 网络异常
		client.doNetWorkError(new INetworkErrorDo() {

			@Override
			public void doNetworkError(int errorCode) {
				System.out.println("网络异常处理");
			}
		});

		// 掉线
		client.callBack_Dropped(new IDroppedDo() {
			
			@Override
			public void doDropped() {
				System.out.println("掉线处理");
			}
		});
		// MAC登录数据回调
		client.callBack_LoginMac(new ILoginMacDo() {

			@Override
			public void doLoginMac(long userId) {
				// Any userId above zero counts as a successful login.
				if (userId > 0) {
					System.out.println("登陆成功");
				}
			}
		});
		client.callBack_getRankList(new IGetRankingDo(){
			@Override
			public void doGetRanking(List<UserRankPoint> list) {
				if(isRankListTimeOut){
					//超时不做处理
					return;
				}
				System.out.println("排行榜");
				System.out.println("--size:" + list.size());
				if (list != null && list.size() > 0) {
					// Each entry becomes "rank/point/nickname/userType:", so two entries give
					// "1/500/A/0:2/300/B/1:" with a trailing colon. An empty list sends nothing to
					// Haxe.
					String showRanklist = "";
					for(UserRankPoint ur : list){
						String user = ur.getRankIndex() + "/" + ur.getPoint() + "/" + ur.getNickName() + "/" + ur.getUserType(); 
						showRanklist = showRanklist + user + ":" ;
					}
					// 排名/成绩/昵称/类型
					System.out.println("--showRanklist:"+showRanklist);
					rankListCallBack.call("showRanklist", new Object[]{showRanklist});
				}
			}
		});

		// 修改昵称

		client.callBack_UpdateNickName(new ICompleteInfoDo() {

			@Override
			public void doCompleteInfo(int state) {
				// State 1 is treated as success; any other state prints nothing.
				if (state == 1) {
					System.out.println("改变成---");
					System.out.println(client.getUser().getNickname());
				}
			}
		});
	} 

	public void getAllActivityList(String marketId, String version) {
		client.getAllActivityList();
	}

	public void login(){
		client.loginMac();
		System.out.println("loginSuccess");
	}
	
	/**
	 * Without a logged-in user this only logs in, and the caller has to request the list again
	 * afterwards.
	 */
	public void getRankList(int type) {
		if(client.getUser() != null)
			client.getRankList(type);
		else
			// 登陆
			client.loginMac();
	}
	
	public void submitPhoneInfo(String phone, String equipNo ){
		client.submitPhoneInfo(phone);
	}
	
	public void submitRankPoint(int type , int point ,int level){
		if(client.getUser() != null){
			//点数  等级
			System.out.println("-------client.submitRankPoint");
			client.submitRankPoint(type, point, level);
		}
		else
			client.loginMac();
	}
	
	public void updateNickName(String nickName){
		client.updateNickName(nickName);
		System.out.println("更新昵称");
	}

	/**
	 * Returns null when no activity of that type has been received.
	 */
	public static com.nortetra.pojo.activity.GameActivity getGameActivity(int key){
		return activityMap.get(key);
	}
	
	public void doActivity(com.nortetra.pojo.activity.GameActivity activity){
		// After setActivityUnShow, this returns at once for every later call.
		if(isActivityShow){
			return;
		}
		String title = activity.getTitle();
		String body = activity.getContent();
		String url =  activity.getG1();
			System.out.println(title);
			System.out.println(body);
			System.out.println(url);

			// replace swaps every literal "br" substring for a newline, wherever it appears in the
			// text.
			body = body.replace("br", "\n");
			checkStateCallBack.call("showActivityDetail", new Object[]{title,body,url});
		}
	
	/**
	 * Sets isActivityShow, so doActivity returns early from then on.
	 */
	public static void setActivityUnShow(HaxeObject callBack){
		isActivityShow = true ;
	}
}
