/*
 * Collects the string keys, int codes and one float limit shared by the SDK layer. Most strings
 * are names of property entries passed to setPropInt, setPropStr, getPropInt and getPropStr, as
 * SdkUniPay does with the MODE_HAS_* flags, UID, SESSION, DEVICE_ID, PAYTYPE and LIANYUN. A few
 * strings are stored or returned values rather than keys, such as PSEUDO_UID, INVALID_UID and
 * S_NOT_LOGIN_SESSION. Every field of an interface is implicitly public static final, so fields
 * with and without "public" behave the same. A key's text does not always equal its field name,
 * and two fields share one key, so always refer to the constant instead of retyping the string.
 */
package com.netease.ntunisdk.base;

/**
 * 定义一些通用的常量
 * 
 */
public interface ConstProp {
	/**
	 * 是否支持登出
	 */
	static final String MODE_HAS_LOGOUT = "FEATURE_HAS_LOGOUT";
	
	/**
	 * 是否支持账户管理
	 */
	static final String MODE_HAS_MANAGER = "FEATURE_HAS_MANAGER";
	
	/**
	 * 是否支持好友
	 */
	static final String MODE_HAS_FRIEND = "FEATURE_HAS_FRIEND";
	
	/**
	 * 是否支持周边
	 */
	static final String MODE_HAS_NEARBY = "FEATURE_HAS_NEARBY";
	
	/**
	 * 是否支持排行榜
	 */
	static final String MODE_HAS_RANK = "FEATURE_HAS_RANK";
	
	/**
     * 是否支持退出界面
     */
    static final String MODE_EXIT_VIEW = "FEATURE_EXIT_VIEW";
    
    /**
     * 是否支持暂停界面
     */
    static final String MODE_HAS_PAUSE_VIEW = "FEATURE_HAS_PAUSE_VIEW";
    
	/**
	 * 是否支持游客登录
	 */
	static final String MODE_HAS_GUEST = "FEATURE_HAS_GUEST";
	
	/**
	 * 是否支持游客登录后绑定
	 */
	static final String MODE_HAS_GUEST_BIND = "FEATURE_HAS_GUEST_BIND";

	/**
	 * 是否需要登录流程合并
	 */
	static final String MODE_NEED_UNITED_LOGIN = "FEATURE_NEED_UNITED_LOGIN";

	/**
	 * 是否支持更多游戏按钮
	 */
	static final String MODE_HAS_MOREGAME_BTN = "FEATURE_HAS_MOREGAME_BTN";

	/**
	 * 是否支持分享
	 */
	static final String MODE_HAS_SHARE = "FEATURE_HAS_SHARE";
	
	/**
	 * 是否支持商品列表
	 */
	static final String MODE_HAS_QUERYSKUDETAILS = "FEATURE_HAS_QUERYSKUDETAILS";
	
	/**
	 * 切换帐号按钮
	 */
	static final String MODE_HAS_SWITCH_ACCOUNT = "FEATURE_HAS_SWITCH_ACCOUNT";

	// 未登录
	static final int E_LS_NOT_LOGIN = 0;
	// 已登录
	static final int E_LS_LOGIN_OK = 1;
	// 需要检查游戏数据
	static final int E_LS_NEED_GS_CONFIRM = 2;

	// 横屏,逆时针90度
	static final int E_SO_LANDSCAPE = 2;
	// 竖屏
	static final int E_SO_PORTRAIT = 1;
	// 横屏,顺势针90度
	static final int E_SO_LANDSCAPE_REVERSE = 3;
	// 跟随系统
	static final int E_SO_AUTO = 4;
	// 横屏,跟随感应
	static final int E_SO_LANDSCAPE_SENSOR = 5;
	// 竖屏,跟随感应
	static final int E_SO_PORTRAIT_SENSOR = 6;

	/**
	 * The value repeats the field name exactly as spelled, so any comparison must use this
	 * constant rather than a corrected spelling.
	 */
	static final String CHANNEL_UNKNOW = "CHANNEL_UNKNOW";

	// 全局变量
	// 每次应用启动到结束时唯一,单实例启动唯一
	static final String PACKET_ID = "PACKET_ID";
	/**
	 * These application identity keys all use their own field name as the entry name. Only the key
	 * names are defined here, never the values stored under them.
	 */
	static final String APPID = "APPID";
	static final String APP_KEY = "APP_KEY";
	static final String CP_KEY = "CP_KEY";
	static final String PLATFORM_KEY = "PLATFORM_KEY";
	static final String APP_SECRET = "APP_SECRET";

	// for app
	static final String APP_DATA = "app_data";

	/**
	 * UDID is a separate entry from DEVICE_ID below, so writing one does not set the other.
	 */
	static final String UDID = "UDID";

	static final String SDK_NAME = "SDK_NAME";
	static final String APP_NAME = "APP_NAME";
	static final String EXTERNAL_CHANNEL = "EXTERNAL_CHANNEL";
	static final String SERVER_ID = "SERVER_ID";
	static final String GAME_UID = "GAME_UID";
	// 用户名
	static final String USR_NAME = "USR_NAME";
	// 设备IP地址
	static final String DEVICE_IP = "DEVICE_IP";
	// "channel_id" 自分配的
	static final String CHANNEL_ID = "CHANNEL_ID";
	static final String LAUNCHER_NAME = "LAUNCHER_NAME";
	// 以下变量区分用于游戏内切换用户时使用
	static final String LOGIN_STAT = "LOGIN_STAT";
	/**
	 * The entry name is "UIN", not "UID", so a lookup with the literal "UID" reaches a different
	 * entry. SdkUniPay login stores PSEUDO_UID here and getLoginUid reads it back.
	 */
	static final String UID = "UIN"; // 记录最后一次使用的通行证
	static final String FULL_UID = "FULL_UIN"; // 记录最后一次使用的通行证完整形式
    /**
     * PSEUDO_UID and INVALID_UID are values, not keys. After login the UID entry holds "0", and
     * getLoginUid returns "" while not logged in.
     */
    static final String PSEUDO_UID = "0"; // 记录游客的UID
    static final String INVALID_UID = ""; // 无效的UID
	static final String CPID = "CPID";
    static final String CPCODE = "CPCODE";
	static final String RATE = "rate";
	static final String EXCHANGE_RATE = "EXCHANGE_RATE";
	static final String EXCHANGE_UNIT = "EXCHANGE_UNIT";
	static final String CURRENCY = "currency";
	/**
	 * SdkUniPay login fills DEVICE_ID from SdkBase's own getDeviceId. INVALID_DEVICE_ID is a
	 * value, not an entry name.
	 */
	static final String DEVICE_ID = "DEVICE_ID";
	static final String INVALID_DEVICE_ID = "unknown_device";
	/**
	 * After SdkUniPay login this entry holds "sid". Before login, getLoginSession returns
	 * S_NOT_LOGIN_SESSION ("not_login") instead of reading it.
	 */
	static final String SESSION = "SESSION";
	static final String S_NOT_LOGIN_SESSION = "not_login";
	static final String GAME_REGION = "GAME_REGION";
	/**
	 * The three region values are lowercase strings, unlike the uppercase key names around them.
	 */
	static final String GAME_REGION_ASIA = "asia";
	static final String GAME_REGION_US = "us";
	static final String GAME_REGION_SA = "sa";
	/**
	 * SdkUniPay reads PAYTYPE with getPropStr and forwards the string unchanged to payOnline.
	 */
	static final String PAYTYPE = "PAYTYPE";
	static final String PAYCODE = "PAYCODE";

    static final String FORUM_TITLE = "FORUM_TITLE";
    static final String FORUM_URL = "FORUM_URL";
	static final String ENABLE_EXLOGIN_WEIBO = "ENABLE_EXLOGIN_WEIBO";
	static final String ENABLE_EXLOGIN_GUEST = "ENABLE_EXLOGIN_GUEST";
	static final String INNER_MODE_NO_PAY = "INNER_MODE_NO_PAY";

	static final String SHOULDSCCPAUSED = "SHOULDSCCPAUSED";
	static final String MONTHTYPE = "MONTHTYPE";
	/**
	 * The MONTHTYPE values are strings "0", "1" and "2", so they compare as text, not as ints.
	 */
	static final String MONTHTYPE_OTHER = "0";
	static final String MONTHTYPE_SUBMONTH = "1";
	static final String MONTHTYPE_UNSUBMONTH = "2";
	/**
	 * SdkUniPay reads LIANYUN with getPropInt and default 1. A value of 1 sends pay, and anything
	 * else sends payOnline.
	 */
	static final String LIANYUN = "LIANYUN";

	// 从游戏内调用
	static final String GAME_INNER_SWITCH_USER = "GAME_INNER_SWITCH_USER";

	static final String SDK_UPDATE_CHECK_STRICT = "SDK_UPDATE_CHECK_STRICT";

	/**
	 * Only the entry names for key material are declared here, and no key value appears in this
	 * interface.
	 */
	static final String RSA_PUBLIC = "RSA_PUBLIC";
	static final String RSA_PRIVATE = "RSA_PRIVATE";
	static final String TIMESTAMP = "TIMESTAMP";
    static final String PAY_CB_URL = "PAY_CB_URL";
	static final String CREATE_ROLE = "CREATE_ROLE"; // "角色"提示
	static final String EXIT_CALLER_THREAD = "EXIT_CALLER_THREAD";
	static final String FRIEND_CALLER_THREAD = "FRIEND_CALLER_THREAD";
	static final String ORDER_CALLER_THREAD = "ORDER_CALLER_THREAD";
	static final String SHARE_CALLER_THREAD = "SHARE_CALLER_THREAD";
	static final String RANK_CALLER_THREAD = "RANK_CALLER_THREAD";
	/**
	 * The value is "LOGIN_CALLER_THREAD", the same as LOGIN_CALLER_THREAD, so both constants
	 * address one entry and writing through either changes it for both.
	 */
	static final String LEAVE_SDK_CALLER_THREAD = "LOGIN_CALLER_THREAD";
	static final String CONTINUE_CALLER_THREAD = "CONTINUE_CALLER_THREAD";
	static final String LOGIN_CALLER_THREAD = "LOGIN_CALLER_THREAD";
    static final String LOGOUT_CALLER_THREAD = "LOGOUT_CALLER_THREAD";
	static final String QUERYSKUDETAILS_CALLER_THREAD = "QUERYSKUDETAILS_CALLER_THREAD";
    static final String ORIGIN_GUEST_UID = "ORIGIN_GUEST_UID";
	static final String LOGIN_CHANNEL = "LOGIN_CHANNEL";
    static final String SCR_ORIENTATION = "SCR_ORIENTATION";
	static final String SPLASH = "SPLASH";
	static final String SPLASH_COLOR = "SPLASH_COLOR";
	static final String SPLASH_TIME = "SPLASH_TIME";
	/**
	 * HAS_SPLASH and NOT_HAS_SPLASH are int values 1 and 0, not entry names.
	 */
	static final int HAS_SPLASH = 1;
	static final int NOT_HAS_SPLASH = 0;

	static final String SINGLE_CB = "SINGLE_CB";

	static final String GAME_NAME = "GAME_NAME";
	static final String GAME_ENGINE = "GAME_ENGINE";

	static final String USER_ID = "USER_ID";

	static final String REFRESH_TOKEN = "REFRESH_TOKEN";

	static final String IS_ANTI_ADDICTION = "IS_ANTI_ADDICTION";

	static final String USERINFO_BALANCE = "USERINFO_BALANCE";
	static final String USERINFO_VIP = "USERINFO_VIP";
	static final String USERINFO_GRADE = "USERINFO_GRADE";
	static final String USERINFO_NAME = "USERINFO_NAME";
	static final String USERINFO_HOSTNAME = "USERINFO_HOSTNAME";
	static final String USERINFO_ORG = "USERINFO_ORG";
	static final String USERINFO_UID = "USERINFO_UID";
	static final String USERINFO_HOSTID = "USERINFO_HOSTID";
	static final String USERINFO_DATATYPE = "USERINFO_DATATYPE";

    static final String CC_DEFAULT_FPS = "CC_DEFAULT_FPS";
    static final String CC_SHOW_FPS_SETTING = "CC_SHOW_FPS_SETTING";

    static final String PROXYSERVER_ADDRESS = "PROXYSERVER_ADDRESS";

    static final String FLOAT_BTN_POS = "FLOAT_BTN_POS";
    /**
     * Position codes run from 1 to 8 with no 0.
     */
    public static final int FLOAT_BTN_POS_LEFT_TOP = 1;
    public static final int FLOAT_BTN_POS_LEFT_CENTER = 2;
    public static final int FLOAT_BTN_POS_LEFT_BOTTOM = 3;
    public static final int FLOAT_BTN_POS_RIGHT_TOP = 4;
    public static final int FLOAT_BTN_POS_RIGHT_CENTER = 5;
    public static final int FLOAT_BTN_POS_RIGHT_BOTTOM = 6;
    public static final int FLOAT_BTN_POS_CENTER_TOP = 7;
    public static final int FLOAT_BTN_POS_CENTER_BOTTOM = 8;

	static final String ALLOW_CONTINUE_PAY = "ALLOW_CONTINUE_PAY";
	/**
	 * The float limit 10000.00f is exact, but nearby cent amounts are not. For example, 9999.99f
	 * is stored as 9999.990234375, so comparisons near the bound can differ from decimal
	 * arithmetic.
	 */
	static final float C_MAX_PRICE = 10000.00f;


	/* appsflyer */
	static final String APPSFLYER_DEV_KEY = "APPSFLYER_DEV_KEY";

	/* DK */
	static final String DK_APPID = "DK_APPID";
	static final String DK_APP_KEY = "DK_APP_KEY";

	static final String ADVERTISER_APPID = "ADVERTISER_APPID";

	/* TIMELINE */
	static final String TIMELINE_KEY = "TIMELINE_KEY";

	/* Buoy */
	static final String BUOY_PRIVATEKEY = "BUOY_PRIVATEKEY";

	// about share_type
	public static final int	NT_SHARE_TYPE_WEIBO 			= 100;
	/**
	 * The share type codes are consecutive, from 100 for NT_SHARE_TYPE_WEIBO to 106 for
	 * NT_SHARE_TYPE_QZONE.
	 */
	public static final int	NT_SHARE_TYPE_WEIXIN_FRIEND 	= 101;
	public static final int	NT_SHARE_TYPE_WEIXIN_TIMELINE 	= 102;
	public static final int	NT_SHARE_TYPE_YIXIN_FRIEND 		= 103;
	public static final int	NT_SHARE_TYPE_YIXIN_TIMELINE 	= 104;
	public static final int	NT_SHARE_TYPE_QQ 				= 105;
	public static final int	NT_SHARE_TYPE_QZONE 			= 106;
    static final String SHARE_WEIXIN_API = "SHARE_WEIXIN_API";
    static final String SHARE_YIXIN_API = "SHARE_YIXIN_API";
    static final String SHARE_QQ_API = "SHARE_QQ_API";
    static final String SHARE_WEIBO_API = "SHARE_WEIBO_API";

	/**
	 * Auth codes run from 0 to 5, with 0 as AUTH_UNLOGIN.
	 */
	public static final int AUTH_UNLOGIN = 0;
	public static final int AUTH_NATIVE = 1;
	public static final int AUTH_GUEST = 2;
	public static final int AUTH_WEIBO = 3;
	public static final int AUTH_FACEBOOK = 4;
	public static final int AUTH_GOOGLE = 5;

    // Pay type
    public static final int PAYTYPE_STANDALONE = 1;
    /**
     * These are int codes, while SdkUniPay treats the PAYTYPE entry as a string.
     */
    public static final int PAYTYPE_ONLINE = 2;
    public static final int PAY_COOLPAD = 6;

	// Game engine type
	public static final int ENGINE_COCOS = 0;
	/**
	 * Engine codes run from 0 to 2.
	 */
	public static final int ENGINE_UNITY3D = 1;
	public static final int ENGINE_NEOX = 2;

	// Listener callback type
	public static final int LISTENER_CB_CALLER = 0;	// 回调在调用者所在线程（调用者为UI线程执行回调在UI，调用者为GL线程执行回调在GL、默认）
    /**
     * LISTENER_CB_CALLER is 0, so an int left at 0 selects the caller's thread.
     */
    public static final int LISTENER_CB_UI = 1;		// 回调在UI线程
    public static final int LISTENER_CB_GL = 2;		// 回调在GL线程

	/**
	 * DEBUG_MODE names the entry, and DEBUG_MODE_FALSE (0) and DEBUG_MODE_TRUE (1) are its int
	 * values.
	 */
	static final String DEBUG_MODE = "DEBUG_MODE";
	public static final int DEBUG_MODE_FALSE = 0;
	public static final int DEBUG_MODE_TRUE = 1;

	/**
	 * APP_CHANNEL is a separate entry name from CHANNEL_ID, LOGIN_CHANNEL and EXTERNAL_CHANNEL.
	 */
	static final String APP_CHANNEL = "APP_CHANNEL";

}
