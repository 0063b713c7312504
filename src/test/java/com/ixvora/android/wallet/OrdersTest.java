/*
 * Checks the order list and order detail screens with wallet payment. Orders are created by
 * posting to the server the way other screens would, and the list is opened by kind, Event or
 * Apply. A row opens the detail, the detail's pay button opens the cashier, and the cashier's
 * result is handed back so the detail and then the list refresh. Also covered are paging after a
 * failed offline pull and an order whose teams lack a jersey colour. Each step waits on
 * server-loaded text or row counts before the next.
 */
package com.ixvora.android.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvora.android.AppTestBase;
import com.ixvora.android.R;
import com.ixvora.android.activitys.userinfos.WBCashierActivity;
import com.ixvora.android.activitys.userinfos.WBMyOrdersActivity;
import com.ixvora.android.activitys.userinfos.WBOrderDetailActivity;
import com.ixvora.android.bean.WBOrderListApplyBean;
import com.ixvora.android.bean.WBOrderListEventBean;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBPinnedSectionListView;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.datastruts.WBBaseGroupItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class OrdersTest extends AppTestBase {

    /** What another screen posts to the stand-in (accepting a challenge, registering a team). */
    private static JsonObject post(String path, String... kv) throws Exception {
        // Pairs kv as key then value, and only values are URL-encoded. ("weid","2","sgid","102")
        // becomes weid=2&sgid=102, and an odd count of kv fails on kv[i + 1].
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.host() + path).openConnection();
        // Turning output on makes the connection send the body, as a POST.
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject answer = new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        // ec must be 200; otherwise the whole answer becomes the failure message. Only the data
        // part is returned.
        assertEquals(answer.toString(), 200, answer.get("ec").getAsInt());
        return answer.getAsJsonObject("data");
    }

    private static ListAdapter rows(WBMyOrdersActivity a) {
        // The pinned-section list mixes heading rows and orders; its items are WBBaseGroupItem
        // with the order bean in object.
        return ((WBPinnedSectionListView) a.findViewById(R.id.my_order_listview)).getAdapter();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static WBMyOrdersActivity orders(String action) {
        Intent i = new Intent();
        i.putExtra("orderAction", action);
        final WBMyOrdersActivity a = open(WBMyOrdersActivity.class, i);
        // Waits for two rows, which the tests read as a heading plus the single order at position
        // 1.
        idleUntil(() -> rows(a).getCount() == 2);
        return a;
    }

    /** Pays the cashier's order from the wallet and hands its answer back to the screen that waits. */
    private static void payFromWallet(Intent toCashier, android.app.Activity caller) {
        final WBCashierActivity c = open(toCashier);
        // Waits for mMyBlance so the wallet confirm is clicked only once the balance is known.
        idleUntil(() -> {
            java.lang.reflect.Field f = WBCashierActivity.class.getDeclaredField("mMyBlance");
            f.setAccessible(true);
            return f.get(c) != null;
        });
        click(c, R.id.wallet_view);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(c::isFinishing);
        // Results are not delivered between screens here, so the cashier's code and intent are
        // passed to the caller by hand.
        shadowOf(caller).receiveResult(toCashier, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    @Test
    public void eventOrdersListOpenTheDetailWhichPaysThroughTheCashier() throws Exception {
        String token = login("1");
        // Accepting challenge 2 through the response url gives user 1 a response order in
        // WaitOther.
        post(WBConnectUrl.DATA_WARWAITRESPONSE, "access_token", token, "weid", "2", "weCode", "507193", "t2ColorId", "1");
        final WBMyOrdersActivity list = orders("Event");
        WBOrderListEventBean bean = (WBOrderListEventBean) ((WBBaseGroupItem) rows(list).getItem(1)).object;
        assertEquals("response", bean.getOrderType());
        assertEquals("WaitOther", bean.getStatus());
        assertEquals("城市篮球联赛", bean.getWname());

        // A click on row 1 starts the detail with the list's orderAction.
        shadowOf((WBPinnedSectionListView) list.findViewById(R.id.my_order_listview)).performItemClick(1);
        Intent toDetail = nextStarted();
        assertEquals("Event", toDetail.getStringExtra("orderAction"));
        final WBOrderDetailActivity detail = open(toDetail);
        // Waits for the second team's name, the sign that the detail has loaded.
        idleUntil(() -> text(detail, R.id.t2_name).equals("飞虎队"));
        assertEquals("待付款", text(detail, R.id.order_status));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_topay).getVisibility());

        click(detail, R.id.order_topay);
        Intent toCashier = nextStarted();
        assertEquals(WBConstant.ORDERDETAILWARPAY, toCashier.getStringExtra(WBConstant.CASHFROM));
        // The detail sends the cashier its own CASHFROM and the order's money as "175.00".
        assertEquals("175.00", toCashier.getStringExtra(WBConstant.INTENT_MONEY));
        payFromWallet(toCashier, detail);
        // After the wallet payment the detail shows the completed status and the wallet pay way,
        // and the war turns OK on the server.
        assertEquals("订单完成(应战成功)", text(detail, R.id.order_status));
        assertEquals("钱包支付", text(detail, R.id.order_bottom_way));
        assertEquals("OK", server.find("wars", "weid", "2").get("status").getAsString());

        // Handing RESULT_OK back to the list makes it reload, so row 1 shows status OK.
        shadowOf(list).receiveResult(toDetail, android.app.Activity.RESULT_OK, null);
        idleUntil(() -> "OK".equals(((WBOrderListEventBean) ((WBBaseGroupItem) rows(list).getItem(1)).object).getStatus()));
    }

    @Test
    public void senderOrderOfATeamWithoutJerseyColourOpens() {
        login("3");
        // A send order on war 1 whose t1ColorId is empty, and team 2 without colorId, must still
        // load the detail. The first team's name shows that it did.
        server.newOrder("3", WBConstant.EVENT, 100, "1").addProperty("orderType", "send");
        server.find("wars", "weid", "1").addProperty("t1ColorId", "");
        server.find("teams", "tid", "2").remove("colorId");
        WBMyOrdersActivity list = orders("Event");
        shadowOf((WBPinnedSectionListView) list.findViewById(R.id.my_order_listview)).performItemClick(1);
        final WBOrderDetailActivity detail = open(nextStarted());
        idleUntil(() -> text(detail, R.id.t1_name_launch).equals("闪电队"));
    }

    @Test
    public void aBottomPullThatFailsOfflineLeavesItsPageToTheNext() {
        login("6");
        // Eleven orders give 11 rows on the first load and 12 after the next page. The failed
        // offline pull must leave that page for the online one.
        for (int i = 0; i < 11; i++) server.newOrder("6", WBConstant.EVENT, 100, "1");
        final WBMyOrdersActivity a = open(WBMyOrdersActivity.class, new Intent().putExtra("orderAction", "Event"));
        idleUntil(() -> rows(a).getCount() == 11);
        offline(true);
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        offline(false);
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        idleUntil(() -> rows(a).getCount() == 12);
    }

    @Test
    public void applyOrdersOpenTheirRegistrationAndPayIt() throws Exception {
        String token = login("3");
        // Registering for sgid 102 makes an Apply order in WaitPay. The balance is then raised to
        // 500, so the 150 fee can be paid from the wallet.
        post(WBConnectUrl.DATA_APPLY, "access_token", token, "sgid", "102", "linkMan", "小李", "linkPhone", "13800000003");
        server.find("users", "uid", "3").addProperty("balance", 500.0);
        WBMyOrdersActivity list = orders("Apply");
        WBOrderListApplyBean bean = (WBOrderListApplyBean) ((WBBaseGroupItem) rows(list).getItem(1)).object;
        assertEquals("WaitPay", bean.getStatus());
        assertEquals("广州赛区", bean.getSgname());

        shadowOf((WBPinnedSectionListView) list.findViewById(R.id.my_order_listview)).performItemClick(1);
        final WBOrderDetailActivity detail = open(nextStarted());
        idleUntil(() -> text(detail, R.id.order_apply_teamname).contains("闪电队"));
        // the competition's own time
        assertEquals(java.time.LocalDate.now().plusDays(35) + "至" + java.time.LocalDate.now().plusDays(120),
                text(detail, R.id.order_apply_date));
        assertTrue(text(detail, R.id.order_apply_name).contains("城市篮球联赛"));
        click(detail, R.id.order_topay);
        Intent toCashier = nextStarted();
        assertEquals(WBConstant.ORDERDETAILAPPLYPAY, toCashier.getStringExtra(WBConstant.CASHFROM));
        // The cashier is opened from ORDERDETAILAPPLYPAY with the fee as "150.00".
        assertEquals("150.00", toCashier.getStringExtra(WBConstant.INTENT_MONEY));
        payFromWallet(toCashier, detail);
        assertEquals("待审核", text(detail, R.id.order_status));
        // Paying moves the registration, found by the cashier's order number, to Passed on the
        // server, while the detail shows the status text asserted above.
        assertEquals("Passed", server.find("registrations", "orderNo", toCashier.getStringExtra(WBConstant.INTENT_ORDERS))
                .get("status").getAsString());
    }
}
