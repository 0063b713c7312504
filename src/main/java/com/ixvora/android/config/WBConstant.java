/*
 * Gives the shared keys and values one definition, so each place that writes a preference or
 * Intent extra and each place that reads it use identical text. Every value is a compile-time
 * literal inlined into its callers, so editing one needs a rebuild of those callers, and editing
 * an SP_ key leaves values already saved under the old text unread.
 */
package com.ixvora.android.config;

/**
 * 全局常量: 接口返回码、SharedPreferences 键、Intent 键与取值。
 */
public class WBConstant {

	/** 接口成功返回码 (ec) */
	public static final int CODE_OK = 200;

	/* SharedPreferences 键 */
	public static final String SP_TOKEN = "sp_token";
	/**
	 * Each SP_ key names one stored value, so the key strings must stay distinct; two constants
	 * with the same text would read and overwrite the same entry.
	 */
	public static final String SP_USERID = "sp_userid";
	public static final String SP_NUMBER = "sp_number";
	public static final String SP_EXPRISE = "sp_exprise";
	public static final String SP_OVER_EXPRISE = "sp_over_exprise";
	public static final String SP_REFRESH_EXPRISE = "sp_refresh_exprise";
	public static final String SP_ISFIRST = "sp_isfirst";

	/* Intent 键 */
	public static final String INTENT_TEAMID = "intent_teamid";
	/**
	 * Extras are looked up by exact key, so sender and receiver must both use the same constant;
	 * all keys here are distinct strings with the intent_ prefix.
	 */
	public static final String INTENT_TEAM_DETAIL = "intent_team_detail";
	public static final String INTENT_TEAMHOME = "intent_teamhome";
	public static final String INTENT_SEARCH_TYPE = "intent_search_type";
	public static final String INTENT_EVENTSGID = "intent_eventsgid";
	public static final String INTENT_EVENTTYPE = "intent_eventtype";
	public static final String INTENT_RGIDNAME = "intent_rgidname";
	public static final String INTENT_NAVIGATION = "intent_navigation";
	public static final String INTENT_LOGIN = "intent_login";
	public static final String INTENT_MOBILE = "intent_mobile";
	public static final String INTENT_PWD = "intent_pwd";
	public static final String INTENT_NICKNAME = "intent_nickname";
	public static final String INTENT_GENDER = "intent_gender";
	public static final String INTENT_YEAR = "intent_year";
	public static final String INTENT_CITY = "intent_city";
	public static final String INTENT_HEIGHT = "intent_height";
	public static final String INTENT_WEIGHT = "intent_weight";
	public static final String INTENT_LOCATION = "intent_location";
	public static final String INTENT_HEAD = "intent_head";
	public static final String INTENT_ORDERS = "intent_orders";
	public static final String INTENT_MONEY = "intent_money";

	/* INTENT_SEARCH_TYPE 的取值 */
	public static final String INTENT_CREATE_ACTIVE = "create_active";
	public static final String INTENT_CREATE_HOME = "create_home";

	/* INTENT_LOGIN 的取值 */
	public static final String INTENT_REGISTER = "register";
	public static final String INTENT_RESET = "reset";

	/* 收银台来源: CASHFROM 为键, 其余为取值 (RECHARGE 也作充值记录的键) */
	public static final String CASHFROM = "cashfrom";
	/**
	 * RECHARGE has the same text as the Recharge payStatus listed for WBWalletListBean, so the two
	 * compare equal with equals.
	 */
	public static final String RECHARGE = "Recharge";
	/**
	 * These source values are matched as exact, case-sensitive strings, so "Pay" and "pay" are
	 * different values.
	 */
	public static final String PAY = "Pay";
	public static final String ACCEPTPAY = "AcceptPay";
	public static final String APPLYWARS = "ApplyWars";
	public static final String ORDERDETAILWARPAY = "OrderDetailWarPay";
	public static final String ORDERDETAILAPPLYPAY = "OrderDetailApplyPay";

	/* DATA_TEAMMESSAGECOUNTS 的 flag 参数 */
	public static final String EVENT = "Event";
	/**
	 * EVENT, APPLY and MESSAGE are sent as the flag value exactly as written.
	 */
	public static final String APPLY = "Apply";
	public static final String MESSAGE = "Message";
}
