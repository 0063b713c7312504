package com.ixvora.android.bean;

/**
 * A row of DATA_WALLETORDERLIST (WBMemberOrderListHandler). No screen reads its fields: the
 * orders screen lists through DATA_ORDERLISTEVENT and DATA_ORDERLISTAPPLY.
 */
public class WBMemberOrderListBean {

}
