/*
 * Robolectric tests of the wallet screens against the test server that AppTestBase exposes as
 * server. The first test logs in as user 1 and waits for the balance to load. It then checks that
 * three bad amounts start nothing and store no order, and that a typed amount and a preset amount
 * each open the cashier with a two-decimal amount and a WaitPay recharge order. The second test
 * stores 11 wallet rows for user 6 over two days and checks that they are listed under day
 * headers. It then pages in the last row after an offline pull fails and opens the newest row's
 * detail.
 */
package com.ixvora.android.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvora.android.AppTestBase;
import com.ixvora.android.R;
import com.ixvora.android.activitys.userinfos.WBCashierActivity;
import com.ixvora.android.activitys.userinfos.WBMyWalletActivity;
import com.ixvora.android.activitys.userinfos.WBRechargeDetailActivity;
import com.ixvora.android.activitys.userinfos.WBRechargeRecordActivity;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBPinnedSectionListView;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.datastruts.WBBaseGroupItem;

import org.junit.Test;

import java.util.List;

public class WalletTest extends AppTestBase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the adapter again on every call, so checks polled by idleUntil see whatever adapter
     * the list holds at that moment.
     */
    private static ListAdapter records(WBRechargeRecordActivity a) {
        return ((WBPinnedSectionListView) a.findViewById(R.id.my_rechargerecord_listview)).getAdapter();
    }

    /** A finger's tap: down, then up, as a touch screen sends it. */
    private static void tap(View v) {
        // Both events share one down time, and the up event is stamped 50 ms later. Both land at
        // (5, 5) in the view's own coordinates, near its top-left corner.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs the main looper's pending work, so anything the touch posted has run before the
        // test's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rowsOfType(ListAdapter adapter, int type) {
        int n = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every adapter item is cast to WBBaseGroupItem, so a row of any other class makes
            // this helper throw ClassCastException.
            if (((WBBaseGroupItem) adapter.getItem(i)).type == type) n++;
        }
        return n;
    }

    @Test
    public void walletShowsBalanceAndRechargeOpensTheCashier() {
        login("1");
        final WBMyWalletActivity a = open(WBMyWalletActivity.class, null);
        idleUntil(() -> text(a, R.id.wallet_money).equals("500.00"));

        // the first tap on the box leaves the preset 200
        tap(a.findViewById(R.id.money_hint));
        click(a, R.id.recharge);
        awaitToast(a.getString(R.string.error_recharge));
        type(a, R.id.money_hint, "0");
        click(a, R.id.recharge);
        awaitToast("请输入有效金额");
        type(a, R.id.money_hint, ".");
        click(a, R.id.recharge);
        // After the three refusals, no activity has been started and the server's orders table is
        // still empty, so none of them created an order.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(0, server.table("orders").size());

        type(a, R.id.money_hint, "66");
        click(a, R.id.recharge);
        Intent cashier = nextStarted();
        assertEquals(WBCashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(WBConstant.RECHARGE, cashier.getStringExtra(WBConstant.CASHFROM));
        // The typed "66" reaches the cashier with two decimals.
        assertEquals("66.00", cashier.getStringExtra(WBConstant.INTENT_MONEY));
        // The cashier's order number must name a stored order, which ties the intent to the row
        // the server created.
        JsonObject order = server.find("orders", "orderNo", cashier.getStringExtra(WBConstant.INTENT_ORDERS));
        assertEquals(WBConstant.RECHARGE, order.get("kind").getAsString());
        assertEquals("WaitPay", order.get("status").getAsString());

        // a chosen amount is sent as chosen
        click(a, R.id.money_1000);
        click(a, R.id.recharge);
        assertEquals("1000.00", nextStarted().getStringExtra(WBConstant.INTENT_MONEY));
    }

    @Test
    public void recordsAreListedByDayPagedAndOpenTheirDetail() {
        login("6");
        // Index 0 is the later day and index 1 the earlier day. Rows 0 to 2 go to the later day
        // and rows 3 to 10 to the earlier day.
        List<String> days = java.util.Arrays.asList("2025-07-02", "2025-07-01");
        for (int i = 0; i < 11; i++) {
            JsonObject w = new JsonObject();
            w.addProperty("uid", "6");
            w.addProperty("code", "WB7" + i);
            w.addProperty("payStatus", i == 0 ? "Consume" : "Recharge");
            w.addProperty("payResult", "OK");
            w.addProperty("currMoney", "1" + i + ".00");
            // Row i is stamped at minute 30 - i, so row 0 (10:30) is the newest and row 10 (10:20)
            // the oldest.
            w.addProperty("createDate", days.get(i < 3 ? 0 : 1) + " 10:" + (30 - i) + ":00");
            w.addProperty("remark", i == 0 ? "约战费用" : "钱包充值");
            w.addProperty("payType", i == 0 ? "SiteCoin" : "Alipay");
            server.table("wallet").add(w);
        }
        final WBRechargeRecordActivity a = open(WBRechargeRecordActivity.class, null);
        // 12 rows are 10 records plus 2 day headers, so the first page holds rows 0 to 9 and row
        // 10 is left for the next page.
        idleUntil(() -> records(a).getCount() == 12);
        assertEquals(2, rowsOfType(records(a), WBBaseGroupItem.SECTION));
        assertEquals("2025-07-02", ((WBBaseGroupItem) records(a).getItem(0)).object);
        // a pull that fails offline stops its spinner and leaves its page to the next pull
        offline(true);
        View list = a.findViewById(R.id.my_rechargerecord_listview);
        ((com.ixvora.android.customviews.refreshview.SwipyRefreshLayout) a.findViewById(R.id.refresh_contanier)).setRefreshing(true);
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // No looper idle runs between onRefresh and this check, so it reads the list's offset
        // right after the failed call returns.
        assertEquals(0f, list.getTranslationY(), 0f);
        offline(false);
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // The second pull brings row 10, which falls on the earlier day. It joins that day's
        // existing header, so there are 11 records and still only 2 headers.
        idleUntil(() -> rowsOfType(records(a), WBBaseGroupItem.ITEM) == 11);
        assertEquals(2, rowsOfType(records(a), WBBaseGroupItem.SECTION));

        // the newest record, under its day, is the payment
        shadowOf((WBPinnedSectionListView) a.findViewById(R.id.my_rechargerecord_listview)).performItemClick(1);
        // Position 0 is the later day's header, so position 1 is row 0, the payment WB70 of 10.00.
        WBRechargeDetailActivity d = open(nextStarted());
        assertEquals("WB70", text(d, R.id.record_no));
        assertEquals("交易成功", text(d, R.id.record_status));
        assertEquals("￥10.00", text(d, R.id.record_money));
        assertEquals("钱包支付", text(d, R.id.record_paydetail));
        assertEquals("约战费用", text(d, R.id.record_payinfo));
    }
}
