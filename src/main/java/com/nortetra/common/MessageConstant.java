/*
 * Defines integer message codes as public static final int fields, grouped under the section
 * comments: user accounts, ranking, chat, groups and themes, downloads and ads, activities, and
 * later ranking and event codes. Codes 1 through 69 run without gaps. A second block takes 101 to
 * 114, declared out of numeric order. No two constants share a value, so each code names exactly
 * one message.
 */
package com.nortetra.common;

/**
 * Holds only static constants. Java copies compile-time int constants into the code that reads
 * them, so changing a value means rebuilding that code too. A new code must avoid every value
 * already used; 70 to 100 and anything above 114 are free here.
 */
public class MessageConstant {
	//---------------------游戏逻辑相关 start---------------------//
	/**
	 * 用户系统
	 */
	/**
	 * 帐号登录
	 */
	public static final int LOGIN_USER_PWD = 1;
	/**
	 * mac地址登陆
	 */
	public static final int LOGIN_MAC = 2;
	/**
	 * 心跳
	 */
	public static final int HEART_BEAT_MSG = 3;
	/**
	 * 重置密码
	 */
	public static final int RESET_PASSWORD_MSG = 4;
	/**
	 * 完善用户信息
	 */
	public static final int COMPLETE_INFO_MSG = 5;
	/**
	 * 修改信息
	 */
	public static final int ALTER_MSG = 6;
	/**
	 * 所有好友
	 */
	public static final int ALL_FRIENDS_MSG = 7;
	/**
	 * 添加好友功能
	 */
	public static final int ADD_FRIEND_MSG = 8;
	/**
	 * 删除或者解除好友
	 */
	public static final int DELETE_FRIEND_MSG = 9;
	/**
	 * 好友关系确认
	 */
	public static final int CONFIRM_ADD_FREIEND = 10;
	/**
	 * 寻找好友
	 */
	public static final int FIND_FRIEND_MSG = 11;
	/**
	 * 帐号发表心情
	 */
	public static final int POST_MOOD_MSG = 12;
	/**
	 * 排行榜提交点数
	 */
	public static final int SUMIT_POINT_MSG = 13;
	/**
	 * 显示排行榜
	 */
	public static final int SHOW_RANKING_MSG = 14;

	/**
	 * 退出系统
	 */
	public static final int LOGIN_OUT_MSG = 15;
	

	/**
	 * 聊天系统
	 * 
	 */
	/**
	 * 聊天信息列表（公告、好友）
	 */
	public static final int CHAT_LIST_MSG = 16;
	/**
	 * 发送聊天信息
	 */
	public static final int SEND_CHAT_MSG = 17;
	/**
	 * 接收聊天信息
	 */
	public static final int RECEIVE_CHAT_MSG = 18;
	/**
	 * 删除聊天信息
	 */
	public static final int DELETE_CHAT_MSG = 19;

	/**
	 * 其它功能
	 * 
	 */
	/**
	 * 第一次进入请求抽奖原因
	 */
	public static final int LOTTERY_MSG = 20;
	/**
	 * 圈圈 主题功能
	 * 
	 */
	/**
	 * 回复主题
	 */
	public static final int REPLY_THEME_MSG = 21;
	/**
	 * 创建主题
	 */
	public static final int CREATE_THEME_MSG = 22;
	/**
	 * 主题详细信息
	 */
	public static final int THEME_DETAIL_MSG = 23;
	/**
	 * 删除主题
	 */
	public static final int DELETE_THEME_MSG = 24;
	/**
	 * 修改圈子信息
	 */
	public static final int CHANGE_GROUP_INFO_MSG = 25;
	/**
	 * 邀请新人
	 */
	public static final int INVITE_MEMBER_MSG = 26;
	/**
	 * 踢出圈子
	 */
	public static final int DELETE_GROUP_MEMBER_MSG = 27;
	/**
	 * 修改圈子公告
	 */
	public static final int CHANGE_GROUP_POST_MSG = 28;
	/**
	 * 我的圈圈列表
	 */
	public static final int MY_GROUP_MSG = 29;
	/**
	 * 圈圈成员操作
	 */
	public static final int GROUP_MEMBER_MSG = 30;
	/**
	 * 创建圈子
	 */
	public static final int CREATE_GROUP_MSG = 31;
	/**
	 * 解散圈子
	 */
	public static final int DISBAND_GROUP_MSG = 32;
	/**
	 * 接受邀请
	 */
	public static final int CONFIRM_INVITE_MSG = 33;
	/**
	 * 圈圈主题列表
	 */
	public static final int Group_THEME_MSG = 34;
	/**
	 * 下载应用
	 */
	public static final int DOWNLOAD_RESOURCES_MSG = 35;
	/**
	 * 更新apk
	 */
	public static final int UPDATE_APK_MSG = 36;
	/**
	 * 推送广告
	 */
	public static final int PUSH_AD_MSG = 37;

	/**
	 * 下载地址
	 */
	public static final int URL_DOWNLOAD_MSG = 38;
	/**
	 * 根据圈圈id 获取圈圈成员
	 */
	public static final int GROUP_MEMBERS = 39;
	/**
	 * 随机好友
	 */
	public static final int RNADON_RRIEND = 40;
	/**
	 * 点击广告图标
	 */
	public static final int CLICK_AD = 41;
	/**
	 * 离线聊天
	 */
	public static final int OFFLINE_CHAT = 42;
	/**
	 * 点赞次数
	 */
	public static final int THEME_PRAISE = 43;

	/**
	 * 游戏信息
	 */
	public static final int GAME_INFO_MSG = 44;

	/**
	 * 系统消息
	 */
	public static final int SYSTEN_MSG = 45;
	/**
	 * 系统消息列表
	 */
	public static final int SYSTEN_LIST_MSG = 46;
	/**
	 * 申请加圈子
	 */
	public static final int REQUEST_ADD_GROUP = 47;

	/**
	 * 圈子游戏状态改变
	 */
	public static final int CHANGE_GAME_STATUS = 48;
	
	/**
	 * 用户用户详细信息
	 */
	public static final int USER_DETAIL_MSG = 49;
	/**
	 * 获取舞圈列表
	 */
	public static final int FIND_GROUP_MSG = 50;
	
	/**
	 * 删除回帖
	 */
	public static final int DELETE_REPLY_MSG = 51;
	/**
	 * 编辑主题 
	 */
	public static final int EDITOR_THEME_MSG = 52;
	
	/**
	 * 上传头像
	 */
	public static final int UPLOAD_HEAD = 53;
	/**
	 * 泡泡图标状态（上下线）
	 */
	public static final int ONLINE_STATE_MSG = 54;
	/**
	 * 获取活动icon
	 */
	public static final int GET_ICON = 55;
	/**
	 * 获取活动开关
	 */
	public static final int GET_ACTIVITY_SWITCH = 56;
	/**
	 * 用户注册
	 */
	public static final int SIGN_UP_MSG = 57;
	/**
	 * 记录关键行为
	 */
	public static final int LOG_ACTION_MSG = 58;

	/**
	 * 获取促销活动信息
	 */
	public static final int GAME_ACTIVITY_MSG = 59;
	
	/**
	 * 获取任务列表
	 */
	public static final int GAME_TASK_MSG = 60;
	
	/**
	 * 获取网吧信息
	 */
	public static final int GAME_CYBER_MSG = 61;
	
	/**
	 * 游戏免费兑换码
	 */
	public static final int GAME_EXCHANGE_CODE_MSG = 62;
	
	/**
	 * 获取服务器时间
	 */
	public static final int GET_SERVER_TIME = 63;

	/**
	 * 获得捕鱼打怪结果
	 */
	public static final int FISH_MSG = 64;

	/**
	 * 获得节假日日期
	 */
	public static final int GAME_HOLIDAY = 65;

	/**
	 * 获得提交手机号码
	 */
	public static final int SUMIT_PHONE = 66;

	/**
	 * 获得捕鱼夺宝排行榜
	 */
	public static final int CS_PVP_RANKING = 67;

	/**
	 * 获得提交捕鱼夺宝排行
	 */
	public static final int CS_PVP_SUBMIT = 68;
	
	/**
	 * 获得捕鱼星级
	 */
	public static final int CS_REWARD = 69;
	/**
	 * 通关节点数等
	 */
	public static final int SX_STARS = 102; //通关节点
	/**
	 * 101 is declared after 102. Declaration order has no effect, since only the values are
	 * compared.
	 */
	public static final int SX_GOLD = 101; //累计游戏币
	public static final int SX_ALLINFO = 103;
	public static final int SX_IS_SHARE = 108; //是否分享
	public static final int SX_SIGN_UP = 106; //是否报名
	public static final int JSON_TEST = 104;
	public static final int Fried_Nian_MSG = 105;
	/*
	 * 请求超市赠送游戏币
	 */
	public static final int FISH_GIFT_FLOW_MSG = 107;
	/*
	 * 请求超市赠送活动信息
	 */
	public static final int FISH_STAGE_GIFT_MSG = 111;
	//获取n个活动信息
	public static final int ACTIVITY_LIST = 109;
	/*
	 * 获取玩家获取的礼物
	 */
	public static final int USER_SERVER_DATA_MSG = 110;
	
	/*
	 * 活动，闯关其他积分，逃跑情况
	 * 返回，闯关积分，通关情况
	 */
	public static final int NEW_RANK_SUBMIT_POINT = 112;
	/*
	 * 获取，闯关积分，通关积分
	 * 返回，今日，昨日，本周，本月积分
	 */
	public static final int NEW_RANK_SHOW_RANKING = 113;
	/*
	 * 获取好友排行积分，闯关积分,通关情况
	 * 返回给你今日，昨日，本周，本月的好友排行
	 */
	public static final int NEW_RANK_SHOW_FRIEND_RANKING = 114;
	

}
