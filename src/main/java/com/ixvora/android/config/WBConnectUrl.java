package com.ixvora.android.config;

/**
 * 接口地址: HOST 加上各接口的相对路径 (HOST + path)。
 */
public class WBConnectUrl {

	/** 服务器地址 */
	public static final String HOST = "http://127.0.0.1:8088/";

	/* 认证 */
	public static final String AUTH_LOGIN = "api/auth/login";
	/**
	 * Paths carry no leading slash because HOST already ends in one; adding a slash on either side
	 * would put "//" into the joined URL.
	 */
	public static final String AUTH_LOGOUT = "api/auth/logout";
	public static final String AUTH_MOBILECHECK = "api/auth/mobilecheck";
	public static final String AUTH_PWDRESET = "api/auth/pwdreset";
	public static final String AUTH_REFRESH_TOKEN = "api/auth/refreshtoken";
	public static final String AUTH_REGISTER = "api/auth/register";
	public static final String AUTH_SENDCODE = "api/auth/sendcode";
	public static final String AUTH_THREELOGIN = "api/auth/threelogin";

	/* 业务数据 */
	public static final String DATA_APPLY = "api/data/apply";
	/**
	 * In all three groups the constants are sorted alphabetically by path text, so a new endpoint
	 * goes in at its path's place and a duplicate would sit next to its twin.
	 */
	public static final String DATA_APPLYDETAIL = "api/data/applydetail";
	public static final String DATA_APPLYINFO = "api/data/applyinfo";
	public static final String DATA_CHALLENGE = "api/data/challenge";
	public static final String DATA_CHECKNAME = "api/data/checkname";
	public static final String DATA_CHECKTEAMNAME = "api/data/checkteamname";
	public static final String DATA_CITY = "api/data/city";
	public static final String DATA_CITYS = "api/data/citys";
	public static final String DATA_COMPLETEINFO = "api/data/completeinfo";
	public static final String DATA_EVENTDETAIL = "api/data/eventdetail";
	public static final String DATA_GETTEAMPROFILE = "api/data/getteamprofile";
	/**
	 * Its reply is modelled by WBUserWalletBalanceData, whose data field carries the balance as
	 * text.
	 */
	public static final String DATA_GETUSERBALANCE = "api/data/getuserbalance";
	public static final String DATA_GETUSERCERTIFY = "api/data/getusercertify";
	/**
	 * Its reply is read into WBUserProfileBean.
	 */
	public static final String DATA_GETUSERPROFILE = "api/data/getuserprofile";
	public static final String DATA_IDENTITY = "api/data/identity";
	public static final String DATA_ISCOMPLETED = "api/data/iscompleted";
	public static final String DATA_OPPONENTS = "api/data/opponents";
	public static final String DATA_ORDERLISTAPPLY = "api/data/orderlistapply";
	public static final String DATA_ORDERLISTEVENT = "api/data/orderlistevent";
	public static final String DATA_PHONEHISTORY = "api/data/phonehistory";
	public static final String DATA_QUITTEAM = "api/data/quitteam";
	public static final String DATA_RANKPLAYER = "api/data/rankplayer";
	public static final String DATA_RANKTEAM = "api/data/rankteam";
	public static final String DATA_SCREEN = "api/data/screen";
	public static final String DATA_STATUS = "api/data/status";
	public static final String DATA_TEAMCLOTHUPDATE = "api/data/teamclothupdate";
	public static final String DATA_TEAMCOMPETITIONLIST = "api/data/teamcompetitionlist";
	public static final String DATA_TEAMCOURTCREATE = "api/data/teamcourtcreate";
	public static final String DATA_TEAMCOURTDELETE = "api/data/teamcourtdelete";
	public static final String DATA_TEAMCOURTLIST = "api/data/teamcourtlist";
	public static final String DATA_TEAMCREATE = "api/data/teamcreate";
	public static final String DATA_TEAMDETAIL = "api/data/teamdetail";
	public static final String DATA_TEAMDISMISS = "api/data/teamdismiss";
	public static final String DATA_TEAMJOIN = "api/data/teamjoin";
	public static final String DATA_TEAMMEMBERSEARCH = "api/data/teammembersearch";
	/**
	 * Takes a flag parameter whose values are WBConstant.EVENT, APPLY or MESSAGE.
	 */
	public static final String DATA_TEAMMESSAGECOUNTS = "api/data/teammessagecounts";
	public static final String DATA_TEAMMESSAGEDELETE = "api/data/teammessagedelete";
	/**
	 * Its reply is modelled by WBUserMessageDetailBean, whose extKey selects the message button's
	 * action and extVal carries the id for it.
	 */
	public static final String DATA_TEAMMESSAGEDETAIL = "api/data/teammessagedetail";
	public static final String DATA_TEAMMESSAGELIST = "api/data/teammessagelist";
	public static final String DATA_TEAMPHOTODELETE = "api/data/teamphotodelete";
	public static final String DATA_TEAMPHOTOS = "api/data/teamphotos";
	public static final String DATA_TEAMPHOTOSADD = "api/data/teamphotosadd";
	public static final String DATA_TEAMPLAERPROMOTE = "api/data/teamplaerpromote";
	public static final String DATA_TEAMPLAYERDEMOTE = "api/data/teamplayerdemote";
	public static final String DATA_TEAMPLAYERREMOVEMEMBER = "api/data/teamplayerremovemember";
	public static final String DATA_TEAMSCHEDULEEVEBTDELETE = "api/data/teamscheduleevebtdelete";
	public static final String DATA_TEAMSCHEDULEEVENTCREATE = "api/data/teamscheduleeventcreate";
	public static final String DATA_TEAMSCHEDULEEVENTLIST = "api/data/teamscheduleeventlist";
	public static final String DATA_TEAMSCHEDULEEVENTUPDATE = "api/data/teamscheduleeventupdate";
	public static final String DATA_TEAMSCHEDULELIST = "api/data/teamschedulelist";
	public static final String DATA_TEAMSEARCH = "api/data/teamsearch";
	public static final String DATA_TEAMUPDATE = "api/data/teamupdate";
	public static final String DATA_USERCERTIFY = "api/data/usercertify";
	/**
	 * Its reply is WBUserRechargeBean, the pay code and amount.
	 */
	public static final String DATA_USERRECHARGE = "api/data/userrecharge";
	public static final String DATA_VERSIONUPDATE = "api/data/versionupdate";
	/**
	 * Each row of the reply maps to one WBWalletListBean.
	 */
	public static final String DATA_WALLETLIST = "api/data/walletlist";
	public static final String DATA_WALLETORDERLIST = "api/data/walletorderlist";
	public static final String DATA_WALLETPAY = "api/data/walletpay";
	/**
	 * This path and DATA_WARCREATEPERSONAL both answer with the fields of
	 * WBWarCreateOfficicalBean.
	 */
	public static final String DATA_WARCREATEOFFICAL = "api/data/warcreateoffical";
	public static final String DATA_WARCREATEPERSONAL = "api/data/warcreatepersonal";
	public static final String DATA_WAREVENTSTATUS = "api/data/wareventstatus";
	/**
	 * Its reply is WBWarNavigationData, a list of tab key strings.
	 */
	public static final String DATA_WARNAVIGATION = "api/data/warnavigation";
	public static final String DATA_WARNEWSLIST = "api/data/warnewslist";
	public static final String DATA_WARNOTICE = "api/data/warnotice";
	/**
	 * Each package in the reply maps to WBWarProductBean, which carries its own list of service
	 * items.
	 */
	public static final String DATA_WARPRODUCTS = "api/data/warproducts";
	public static final String DATA_WARRACEGROUPS = "api/data/warracegroups";
	public static final String DATA_WARRACELIST = "api/data/warracelist";
	public static final String DATA_WARSCREENLIST = "api/data/warscreenlist";
	/**
	 * Its reply is WBWarVenueDateData, a list of date strings.
	 */
	public static final String DATA_WARVENUEDATE = "api/data/warvenuedate";
	public static final String DATA_WARVENUELIST = "api/data/warvenuelist";
	/**
	 * Each slot in the reply maps to WBWarVenuePlaceBean, with times in HH:mm:ss.
	 */
	public static final String DATA_WARVENUEPLACE = "api/data/warvenueplace";
	/**
	 * Its reply is read into WBWarWaitInfoBean; the DATA_WARWAITLIST rows, WBWarWaitBean, carry
	 * the same weid and weCode keys.
	 */
	public static final String DATA_WARWAITINFO = "api/data/warwaitinfo";
	public static final String DATA_WARWAITLIST = "api/data/warwaitlist";
	/**
	 * Its reply is WBWarWaitResponseBean.
	 */
	public static final String DATA_WARWAITRESPONSE = "api/data/warwaitresponse";

	/* 公共数据 */
	public static final String PUBLIC_AGELEVELS = "api/public/agelevels";
	public static final String PUBLIC_CLOTHCOLORS = "api/public/clothcolors";
	public static final String PUBLIC_REGIONS = "api/public/regions";
	public static final String PUBLIC_SEARCHLOCATION = "api/public/searchlocation";
	public static final String PUBLIC_SPORTLOCA = "api/public/sportloca";
	public static final String PUBLIC_TEAMSTYLES = "api/public/teamstyles";
	/**
	 * Its reply is WBWechatOrderBean, the prepay fields that are copied into the WeChat PayReq.
	 */
	public static final String PUBLIC_WECHATORDER = "api/public/wechatorder";
}
