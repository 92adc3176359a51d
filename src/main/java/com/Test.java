/*
 * Static bridge that Haxe code calls into. Most methods take a HaxeObject and report back by
 * calling named methods on it. Dialogs and toasts are wrapped in task classes posted with
 * runOnUiThread, while the other methods run on the calling thread. Shared static state links
 * calls: setShowUpgrade creates updateGame, UpgradeShowListener fills apkUrl and apkName, and
 * startGameUpdate reads all three. loadSoundToSys fills soundPool and soundMap and must run before
 * any play method.
 */
package com;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.jallatro.client.MessageManager;
import com.jallatro.mypay.CheckMd5;
import com.jallatro.pay.util.update.UpdateGame;
import com.jallatro.singlegamepay.PaySdk;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.haxe.lime.GameActivity;
import org.haxe.lime.HaxeObject;

public class Test {

	/**
	 * Set by UpgradeShowListener.showUpgrade and read by startGameUpdate.
	 */
	static String apkUrl;
	static String apkName;
	/**
	 * Replaced by setShowUpgrade, and by IsHaveInternet when no active network is found;
	 * startGameUpdate does nothing while it is null.
	 */
	static UpdateGame updateGame;
	/**
	 * Null until loadSoundToSys runs, so the play methods need that call first.
	 */
	private static SoundPool soundPool;
	/**
	 * Maps the fixed keys 1, 2 and 3 to the sound IDs that SoundPool.load returned for crystal,
	 * shot1 and b0.
	 */
	private static HashMap<Integer, Integer> soundMap;
	
	/**
	 * Thread id cast to int, used only to tag log lines so that UI-thread and caller-thread
	 * messages can be told apart.
	 */
	public static int gettid() {
		return (int)Thread.currentThread().getId();
	}
	/**
	 * Returns at once; the dialog appears later on the UI thread, and Yes reports back through
	 * callback_obj.
	 */
	public static void alert(HaxeObject callback_obj) {
		GameActivity.getInstance().runOnUiThread(new AlertDialogTask(callback_obj));
	}
	
	public static void alert1(HaxeObject callback_obj) {
		GameActivity.getInstance().runOnUiThread(new ExitConfirmTask());
	}
	
	public static void showToast2() {
		Log.d("openfl",gettid() + ":showToast2");
		GameActivity.getInstance().runOnUiThread(new Toast2Task());
	}
	
	//检测网络连接
	public static boolean IsHaveInternet(final Context context)
	    {
	       // Returns info.isAvailable() only when an active network exists; every other path,
	       // exceptions included, ends in false. With no active network it returns false at once
	       // if UpdateGame.instance is set, and otherwise first builds an UpdateGame and calls
	       // getIntValue.
	       try
	       {
	    	   Log.i(null, "NetWork is 。。。。。。。!!");
	        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo info=manager.getActiveNetworkInfo();
	          if(info!=null){
	        	  Log.i(null, "NetWork is avalible!!");
	              return (info.isAvailable());
	            }
	          else 
	          {
	    		  try {
		 				//如果网络不可用
						if(UpdateGame.instance!=null){
							return false;
						}
		 			} catch (Exception e1) {
		 				e1.printStackTrace();
		 				return false;
		 			}
	    		  	try {
	 					updateGame=new UpdateGame(GameActivity.getContext());
	 					updateGame.getIntValue();
	 				} catch (Exception e) {
	 					e.printStackTrace();
	 				}
	          }
	       }catch(Exception ex)
	       {
	         // After an exception the UpdateGame is built only when UpdateGame.instance is null,
	         // and any failure there is printed and ignored.
	         try {
	 				//如果网络不可用
					if(UpdateGame.instance==null){
						try {
			 					updateGame=new UpdateGame(GameActivity.getContext());
			 					updateGame.getIntValue();
			 				} catch (Exception e) {
			 					e.printStackTrace();
			 				}
					}
	 			} catch (Exception e1) {
	 				e1.printStackTrace();
	 			}
	       }
	      
	      return false;
	    }
	

	
	public static void showToastOfUnavalibleNetWork(HaxeObject callback_obj) {
		GameActivity.getInstance().runOnUiThread(new NetUnavailableToastTask());
	}
	
	public static void textInput(HaxeObject callback_obj) {
		GameActivity.getInstance().runOnUiThread(new NameInputTask(callback_obj));
	}
	
	public static void textInputPhoneNum(HaxeObject callback_obj) {
		GameActivity.getInstance().runOnUiThread(new PhoneInputTask(callback_obj));
	}
	
	 /**
	  * Replaces any earlier updateGame and registers a listener; the result arrives later through
	  * UpgradeShowListener.
	  */
	 public static void setShowUpgrade(final HaxeObject callback_obj)
	 {
		 System.out.println("setShowUpgrade-----");
		 Context context = GameActivity.getContext();
		 updateGame=new UpdateGame(context);				 
		 System.out.println("UpdateGame");
		 updateGame.setShowUpgrade(new UpgradeShowListener(callback_obj));
	 }
	 
	  public static void startGameUpdate(HaxeObject callback_obj)
	  {
		  // apkUrl and apkName stay null until the listener has fired.
		  if(updateGame!=null)
		    {
		    	updateGame.updateDownLoad(Test.apkUrl, Test.apkName, "星河飞机大战");
		    }
	  }
	 
	  public static void showDuiHuan(final HaxeObject callback_obj)
	  {
		  PaySdk.ShowDuiHuan(callback_obj);
	  }
	  
	  
	  /**
	   * Calls PaySdk.initPay each time, before getShowDuiHuanMa.
	   */
	  public static void showBaidu(final HaxeObject callback_obj) {
			
		        PaySdk.initPay(GameActivity.getInstance(), -1);
				PaySdk.getShowDuiHuanMa(callback_obj); 
	  }
	  
	 
	 //==================检测网络连接get方法
	  public static boolean checkNetWork(final HaxeObject callback_obj){
			// Delegates with the Activity context, so it has the same result and side effects as
			// IsHaveInternet.
			Context context = GameActivity.getContext();			
			return IsHaveInternet(context);
	  }
	  
	//================获得版本名方法
	  public static void getAppVersion(final HaxeObject callback_obj) {
				// An exception leaves versionName empty, is logged, and the callback still gets
				// the empty string. A null or empty versionName from the package returns without
				// calling back.
				String versionName="";
		      try {
		    	  				    	  
		    	  Context context = GameActivity.getContext();
		    	    PackageManager manager = context.getPackageManager();
		    	    PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
		    	     versionName = info.versionName;
		    	    if(versionName==null || versionName.length() <= 0){
		    	      return ;
		    	    }
		    	  } 
		    	  catch (Exception e) {
		    	    Log.e("VersionInfo", "Exception", e);
		    	  }
		       callback_obj.call("setAppVerionName", new Object[]{versionName});
			}
	  
	  
	  public static void showToastSuccess(HaxeObject callback_obj) {
			GameActivity.getInstance().runOnUiThread(new SuccessToastTask());
		}
	  
	//手机运营商类型的方法
		public static int getPhoneNumberType(final HaxeObject callback_obj){
			// Maps the SIM operator code to 1, 2 or 3, or to 0 when it is null or matches nothing.
			// The first group matches by substring, so "46002" and any code containing it give 1.
			// The other groups need an exact match: "46001" gives 2, "46011" gives 3 and "46004"
			// gives 0.
			int result = 0;
			 	Context context = GameActivity.getContext();
				TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				 String resultString = telephonyManager.getSimOperator();				
				if (resultString != null) { 
					 if(resultString.indexOf("46000")>=0||resultString.indexOf("46002")>=0||resultString.indexOf("46007")>=0||resultString.indexOf("46020")>=0){//中国移动
						 result =1;
					}
					else if (resultString.equals("46001") || resultString.equals("46006") || resultString.equals("46009")) {//中国联通  
						result = 2;
					}
					else if (resultString.equals("46003") || resultString.equals("46005")|| resultString.equals("46011")||resultString.equals("20404")) {//中国电信
						result = 3;
					}
				} 
			return result;	
		}
		
		//支付
		public static void payBuySecondPlane(final HaxeObject callback_obj){
			// Each pay method here passes showPaySDK a product key, the Haxe object and a
			// payresult_ name; only the two strings differ from one method to the next.
			PaySdk.showPaySDK("payBuy_SecondPlane",callback_obj, "payresult_BuySecondPlane");
		}
		
		public static void payRmb4(final HaxeObject callback_obj){
			PaySdk.showPaySDK("pay_rmb4",callback_obj, "payresult_rmb4");
		}
		public static void pay_RmbVip1(final HaxeObject callback_obj){
			PaySdk.showPaySDK("pay_rmb5Vip1",callback_obj, "payresult_rmbVip1");
		}
		
		public static void payRmb5(final HaxeObject callback_obj){
			PaySdk.showPaySDK("pay_rmb5",callback_obj, "payresult_rmb5");
		}
		
		public static void payRmb8(final HaxeObject callback_obj){
			PaySdk.showPaySDK("pay_rmb8",callback_obj, "payresult_rmb8");
		}
		
		public static void payRmb10(final HaxeObject callback_obj){
			PaySdk.showPaySDK("pay_rmb10",callback_obj, "payresult_rmb10");
		}
		
		public static void payRmbVip2(final HaxeObject callback_obj){
			PaySdk.showPaySDK("pay_rmb10Vip2",callback_obj, "payresult_rmbVip2");
		}
		
		public static void payRmb20(final HaxeObject callback_obj){
			PaySdk.showPaySDK("pay_rmb20",callback_obj, "payresult_rmb20");
		}
		
		
		
		public static void pay_LBVip3(final HaxeObject callback_obj){
			PaySdk.showPaySDK("pay_rmb15Vip3",callback_obj, "payresult_lbVip3");
		}
		
		public static void payLottery20(final HaxeObject callback_obj){
			PaySdk.showPaySDK("pay_cj20",callback_obj, "payresult_Lottery20");
		}
		public static void payLB15(final HaxeObject callback_obj){
			PaySdk.showPaySDK("pay_rmb15",callback_obj, "payresult_lb15");
		}
		public static void payRmb29(final HaxeObject callback_obj){
			PaySdk.showPaySDK("pay_rmb29",callback_obj, "payresult_rmb29");
		}
		
		public static void payTH(final HaxeObject callback_obj){
			PaySdk.showPaySDK("pay_th",callback_obj, "payresult_th");	
		}
		
		public static void payLB20(final HaxeObject callback_obj){
			PaySdk.showPaySDK("pay_lb20",callback_obj, "payresult_lb20");	
		}
		
		public static void payfuhuo(final HaxeObject callback_obj){
			PaySdk.showPaySDK("pay_rmb2fuhuo",callback_obj, "payresult_fuhuo");	
		}
		
		/**
		 * Each call replaces the pool and map. The new pool plays at most 5 streams at once on the
		 * music stream, and three ogg assets are loaded under keys 1 to 3. An IOException stops
		 * loading at the failing asset, so later keys stay absent from soundMap.
		 */
		public  static void loadSoundToSys(final HaxeObject callback_obj){
			//1.5个音频共享池  2.音频流的类型  3.类型音频的质量，数字越大质量越高
			
			soundPool=new SoundPool(5,AudioManager.STREAM_MUSIC,0);  
			 soundMap=new HashMap<>();
			 
				try {
					 Context c = GameActivity.getContext();
					AssetManager assetManager = c.getAssets();
					//将音效添加进SoundPool中
					try (AssetFileDescriptor fd = assetManager.openFd("sounds/crystal.ogg")) { soundMap.put(1,soundPool.load(fd, 0)); }
					//加载子弹发射音效
					try (AssetFileDescriptor fd = assetManager.openFd("sounds/shot1.ogg")) { soundMap.put(2,soundPool.load(fd, 0)); }
					try (AssetFileDescriptor fd = assetManager.openFd("sounds/b0.ogg")) { soundMap.put(3,soundPool.load(fd, 0)); }
				} catch (IOException e) {
				}
		}
		
		public  static void playSoundInSoundPool(final HaxeObject callback_obj){
			// Plays the key-1 sound once at full left and right volume, priority 0, with no loop
			// and at normal rate; the next two methods differ only in the key.
			soundPool.play(soundMap.get(1), 1, 1, 0, 0, 1);
		}
		public  static void playBulletShotInSoundPool(final HaxeObject callback_obj){
			soundPool.play(soundMap.get(2), 1, 1, 0, 0, 1);
		}
		
		public  static void playBulletShot2InSoundPool(final HaxeObject callback_obj){
			soundPool.play(soundMap.get(3), 1, 1, 0, 0, 1);
		}
		
		static public String getAppId(Context context) {
			 String result="";
		        try {
		            // The buffer is sized from available() and filled by one read, then decoded
		            // with the default charset; on any exception the initial empty result is
		            // returned.
		            InputStream inStream = context.getResources().getAssets().open("xo.appid");
		            int size = inStream.available();
		            byte[] buffer = new byte[size];
		            inStream.read(buffer);
		            inStream.close();
		            result = new String(buffer);
		            Log.i(null, "渠道号"+result);
		        } catch (Exception eg) {
		        	eg.printStackTrace();
		        }       
		             
		        return result;
		    }
		

		/**
		 * Initializes MessageManager with the context, a fixed 1026, the asset app id and a
		 * signature from CheckMd5, then posts login_1 only when init returns 1.
		 */
		static public void serverLogIn(final HaxeObject callback_obj) {
		    Context context = GameActivity.getContext();
		    String appid=Test.getAppId(context);
			CheckMd5 checkMd5 = new CheckMd5();
			String sign = checkMd5.getSignInfo("iisnglepqsdgetttl",context);
			//应用ID context  应用ID  签名信息
			int status = MessageManager.getInstance().init(context, 1026, appid, sign);			
			if(1 == status){
				MessageManager.getInstance().postMsg(
						"login_1", "", "");
			}
		}
		
		//统计1个参数的方法 
		public  static void statisticEvent_one(String eventName,final HaxeObject callback_obj){
			// These four statistic methods pass the event name and up to three strings to the
			// matching postMsg overload.
			MessageManager.getInstance().postMsg(eventName);
		}
		//统计2个参数的方法
		public  static void statisticEvent_two(String eventName,String str1,final HaxeObject callback_obj){
			MessageManager.getInstance().postMsg(eventName, str1);
		}
		//统计3个参数的方法
		public  static void statisticEvent_three(String eventName,String str1,String str2,final HaxeObject callback_obj){
			MessageManager.getInstance().postMsg(eventName,str1,str2);
		}
		//统计4个参数的方法
		public  static void statisticEvent_four(String eventName,String str1,String str2,String str3,final HaxeObject callback_obj){
			MessageManager.getInstance().postMsg(eventName,str1,str2,str3);
		}
	 
}
