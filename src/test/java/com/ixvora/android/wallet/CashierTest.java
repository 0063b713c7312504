/*
 * Drives the cashier screen against the test server. Each test opens it for a fresh server order
 * and, in most tests, picks a pay way. It then checks the result code and intent handed back, the
 * user's balance, and the order and wallet records on the server. The cashier helper waits for the
 * screen's balance field before any wallet click. paidByWeChat turns the WeChat entry screen's
 * default failed answer into a paid one, so a test can choose either outcome.
 */
package com.ixvora.android.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixvora.android.AppTestBase;
import com.ixvora.android.R;
import com.ixvora.android.activitys.userinfos.WBCashierActivity;
import com.ixvora.android.activitys.userinfos.WBMyWalletActivity;
import com.ixvora.android.activitys.wars.WBApplyInfoActivity;
import com.ixvora.android.activitys.wars.WBLaunchMatchOrderDetailActivity;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CashierTest extends AppTestBase {

    /** The WeChat app's answer to the pay request, as paid: the stand-in itself answers unpaid. */
    private static Intent paidByWeChat(Intent answer) {
        // Makes sure the intent really targets the WeChat pay entry screen before marking it paid.
        // Opened unchanged, that screen finishes at once and the cashier shows the failure, as the
        // unpaid test shows.
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Sets the response code extra that the entry screen reads to 0, the success code. Opening
        // this intent then reports the payment as made.
        return answer.putExtra("_wxapi_baseresp_errcode", 0);
    }

    private static double balance(String uid) {
        // Reads the live balance from the server's users table, so checks see what a payment
        // really took, not what a screen shows.
        return server.find("users", "uid", uid).get("balance").getAsDouble();
    }

    /** Opens the cashier for a new order of the user, as its caller would, once the balance is known. */
    private static WBCashierActivity cashier(String uid, String kind, double money, String from) {
        // The cashier reads the logged-in user, so login comes first. The order is created on the
        // server before the screen opens, so the pay calls have a real order number to settle.
        login(uid);
        JsonObject order = server.newOrder(uid, kind, money, "");
        Intent i = new Intent();
        i.putExtra(WBConstant.CASHFROM, from);
        i.putExtra(WBConstant.INTENT_ORDERS, order.get("orderNo").getAsString());
        // Money goes in as text with two decimals, so 175 becomes "175.00", the same form the
        // screen and the wallet record show.
        i.putExtra(WBConstant.INTENT_MONEY, String.format("%.2f", money));
        final WBCashierActivity c = open(WBCashierActivity.class, i);
        // Waits until the private field mMyBlance is set, read by reflection. Wallet clicks then
        // only happen once the balance is known.
        idleUntil(() -> {
            java.lang.reflect.Field f = WBCashierActivity.class.getDeclaredField("mMyBlance");
            f.setAccessible(true);
            return f.get(c) != null;
        });
        return c;
    }

    private static String orderStatus(WBCashierActivity c) {
        // Looks the order up again by the number the cashier was opened with, so the status comes
        // from the server after the pay call.
        return server.find("orders", "orderNo", c.getIntent().getStringExtra(WBConstant.INTENT_ORDERS))
                .get("status").getAsString();
    }

    private static AlertDialog walletDialog(WBCashierActivity c) {
        // The wallet view opens a confirm dialog rather than paying at once. The latest alert
        // dialog shown is taken to be that one.
        click(c, R.id.wallet_view);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void walletPaysTheOrderAndTheCallerGetsTheWay() {
        final WBCashierActivity c = cashier("1", WBConstant.EVENT, 175, WBConstant.ORDERDETAILWARPAY);
        assertTrue(texts(c).contains("￥175.00"));
        AlertDialog d = walletDialog(c);
        // The tip stays hidden when the balance covers the order, so the positive button goes on
        // to pay.
        assertEquals(View.GONE, d.findViewById(R.id.tip_text).getVisibility());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The payment is asynchronous; the screen finishing is the sign that the cashier has its
        // answer.
        idleUntil(c::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals("WalletPay", shadowOf(c).getResultIntent().getStringExtra("pay"));
        // A balance of 325 after the 175 order means exactly 175 was taken. The order turns Paid,
        // and a Consume wallet record keyed by the order number holds "175.00".
        assertEquals(325.0, balance("1"), 0.001);
        assertEquals("Paid", orderStatus(c));
        JsonObject record = server.find("wallet", "code", c.getIntent().getStringExtra(WBConstant.INTENT_ORDERS));
        assertEquals("Consume", record.get("payStatus").getAsString());
        assertEquals("175.00", record.get("currMoney").getAsString());
    }

    @Test
    public void tooLittleMoneyShowsTheTipAndPaysNothing() {
        // User 3 holds 20, short of the 100 order, so the dialog shows the tip and its positive
        // button only closes it.
        WBCashierActivity c = cashier("3", WBConstant.APPLY, 100, WBConstant.ORDERDETAILAPPLYPAY);
        AlertDialog d = walletDialog(c);
        assertEquals(View.VISIBLE, d.findViewById(R.id.tip_text).getVisibility());
        assertEquals("确定", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A fixed wait, since nothing finishes here to wait on. Afterwards the balance and the
        // order must be unchanged.
        idleFor(300);
        assertFalse(c.isFinishing());
        assertEquals(20.0, balance("3"), 0.001);
        assertEquals("WaitPay", orderStatus(c));

        // an order paid meanwhile: the server refuses and the cashier shows why
        WBCashierActivity paid = cashier("3", WBConstant.APPLY, 10, WBConstant.ORDERDETAILAPPLYPAY);
        // The order is marked paid on the server after the cashier opened. The 10 that a balance
        // of 20 would cover is therefore refused by the server, the toast below appears, and the
        // balance stays 20.
        server.paid(server.find("orders", "orderNo", paid.getIntent().getStringExtra(WBConstant.INTENT_ORDERS)));
        walletDialog(paid).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("该订单已支付");
        assertFalse(paid.isFinishing());
        assertEquals(20.0, balance("3"), 0.001);
    }

    @Test
    public void weChatAndAlipayAnswerUnpaidAndTheCashierShowsTheFailure() {
        WBCashierActivity c = cashier("4", WBConstant.EVENT, 80, WBConstant.ORDERDETAILWARPAY);
        click(c, R.id.wei_pay_view);
        // The WeChat way starts the entry screen instead of paying inside the cashier. Opened
        // without paidByWeChat, that screen finishes at once and the cashier toasts the failure.
        Intent wx = nextStarted();
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        assertTrue(open(wx).isFinishing());
        awaitToast("支付失败");
        // A prepay id beginning with wx shows the cashier asked the server for a prepay before
        // handing over to the entry screen.
        assertTrue(server.find("orders", "orderNo", c.getIntent().getStringExtra(WBConstant.INTENT_ORDERS))
                .get("prepayId").getAsString().startsWith("wx"));

        // a screen opened over the cashier and closed again: the pay answer still reaches the cashier
        org.robolectric.Robolectric.buildActivity(WBMyWalletActivity.class).setup().pause().stop().destroy();
        // Clears earlier toasts so the failure toast awaited next is the Alipay one, not the
        // WeChat one.
        ShadowToast.reset();
        click(c, R.id.alipay_view);
        awaitToast("支付失败");
        assertFalse(c.isFinishing());
        // Neither failed way changes anything: the order stays WaitPay and the cashier stays open.
        assertEquals("WaitPay", orderStatus(c));
    }

    @Test
    public void eachCallerGetsItsResultCode() {
        // recharge: paid by WeChat, the wallet hears 133 and shows the new balance
        login("5");
        // Recharge starts from the wallet screen, where the amount typed into money_hint, 30,
        // becomes the cashier's order and money.
        final WBMyWalletActivity wallet = open(WBMyWalletActivity.class, null);
        type(wallet, R.id.money_hint, "30");
        click(wallet, R.id.money_hint);
        click(wallet, R.id.recharge);
        Intent toCashier = nextStarted();
        final WBCashierActivity c = open(toCashier);
        // A recharge cannot be paid from the wallet itself, so the wallet view is hidden.
        assertEquals(View.GONE, c.findViewById(R.id.wallet_view).getVisibility());
        click(c, R.id.wei_pay_view);
        open(paidByWeChat(nextStarted()));
        idleUntil(c::isFinishing);
        assertEquals(133, shadowOf(c).getResultCode());
        // The test marks the recharge order paid on the server itself, then hands the cashier's
        // 133 to the wallet by hand. The wallet then toasts and re-reads the balance until it
        // shows 30.00.
        server.paid(server.find("orders", "orderNo", toCashier.getStringExtra(WBConstant.INTENT_ORDERS)));
        shadowOf(wallet).receiveResult(toCashier, shadowOf(c).getResultCode(), null);
        awaitToast("充值成功");
        idleUntil(() -> "30.00".equals(((android.widget.TextView) wallet.findViewById(R.id.wallet_money)).getText().toString()));

        // competition entry fee paid from the wallet: 134
        final WBCashierActivity apply = cashier("1", WBConstant.APPLY, 150, WBConstant.APPLYWARS);
        walletDialog(apply).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(apply::isFinishing);
        // An entry fee opened from APPLYWARS comes back with the competition screen's APPLYPAY
        // code.
        assertEquals(WBApplyInfoActivity.APPLYPAY, shadowOf(apply).getResultCode());

        // a new challenge paid by WeChat goes on to its order screen
        WBCashierActivity launch = cashier("1", WBConstant.EVENT, 20, WBConstant.PAY);
        click(launch, R.id.wei_pay_view);
        open(paidByWeChat(nextStarted()));
        // Opened from PAY, a WeChat payment does more than return: the cashier starts the launched
        // match's order detail.
        assertEquals(WBLaunchMatchOrderDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        // closing the cashier answers RESULT_OK with no pay way
        WBCashierActivity closed = cashier("1", WBConstant.EVENT, 20, WBConstant.ORDERDETAILWARPAY);
        // The title's left button closes the cashier with RESULT_OK and no result intent, so
        // callers get no pay way.
        click(closed, R.id.title_left_tv);
        assertEquals(Activity.RESULT_OK, shadowOf(closed).getResultCode());
        assertEquals(null, shadowOf(closed).getResultIntent());
    }
}
