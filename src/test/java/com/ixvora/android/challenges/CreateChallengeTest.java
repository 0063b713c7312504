/*
 * Drives challenge creation from the hub's create button. The path runs through choosing a venue
 * and slot, then a service, colour and payment kind, then the order summary and the cashier, and
 * on to inviting opponents. Other tests check how the create screen refuses missing fields and a
 * lost session. The file also holds next, back, day and text, which the accept tests reuse. next
 * takes the activity that was just started, checks its class, opens it and settles. back delivers
 * a finished screen's result to the screen below it. The wars, users and messages tables of the
 * shared server show what each step stored.
 */
package com.ixvora.android.challenges;

import static com.ixvora.android.challenges.ChallengeListTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixvora.android.AppTestBase;
import com.ixvora.android.R;
import com.ixvora.android.activitys.userinfos.WBCashierActivity;
import com.ixvora.android.activitys.wars.WBCreateWarActivity;
import com.ixvora.android.activitys.wars.WBLaunchMatchOrderDetailActivity;
import com.ixvora.android.activitys.wars.WBMatchInviteOpponentsActivity;
import com.ixvora.android.activitys.wars.WBMatchLocationDetailActivity;
import com.ixvora.android.activitys.wars.WBMatchOrderDetailActivity;
import com.ixvora.android.activitys.wars.WBSelectMatchLocationActivity;
import com.ixvora.android.activitys.wars.WBWarsActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CreateChallengeTest extends AppTestBase {

    /** The screen the activity started, checked and opened. */
    static <T extends Activity> T next(Class<T> cls) {
        // Takes the next started intent; the class check stops the test when a step opens the
        // wrong screen.
        Intent i = nextStarted();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // The screen is opened from the very intent that was started, so its extras carry over.
        T a = open(i);
        settle();
        return a;
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void back(Activity from, Activity to) {
        // The screen being left must already be finishing, or the result it hands back would not
        // be final.
        assertTrue(from.isFinishing());
        // Delivers the result as if from's intent were the request that to started.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    /**
     * The local date n days from today as yyyy-MM-dd; for example, day(1) is tomorrow.
     */
    static String day(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, n);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void createOfficialChallengePayInviteAndList() {
        WBWarsActivity hub = warTab("1");
        click(hub, R.id.fabButton);
        WBCreateWarActivity create = next(WBCreateWarActivity.class);
        // The phone number comes from the team info, so its arrival shows the create screen has
        // loaded.
        idleUntil(() -> text(create, R.id.team_tel).equals("13800000001"));
        assertEquals("飞虎队", text(create, R.id.team_name));

        // a venue booked only from a later day has no date to offer
        server.find("warVenues", "vid", "V2").addProperty("firstDate", day(30));
        click(create, R.id.match_location_view);
        pick((ListView) next(WBSelectMatchLocationActivity.class).findViewById(R.id.officialVenues), "罗湖体育馆");
        next(WBMatchLocationDetailActivity.class);
        // The detail has no date to offer. The screens opened here are left open; officialVenue
        // starts again from the create screen.
        awaitToast("没有更多数据了");

        // full pay holds when the service is picked again; another venue starts again from AA
        officialVenue(create);
        click(create, R.id.match_service_view);
        pick(find(popup(), ListView.class), "专业服务包");
        click(create, R.id.team_color_view);
        pick(find(popup(), GridView.class), "白色");
        click(create, R.id.pay_kinds);
        clickText(popup(), "全额");
        click(create, R.id.match_service_view);
        pick(find(popup(), ListView.class), "专业服务包");
        // Under 全额 the fee is ￥520.0, twice the ￥260.0 AA share, and picking the service again
        // keeps it.
        assertEquals("￥520.0", text(create, R.id.needpayfee));
        officialVenue(create);
        click(create, R.id.match_service_view);
        pick(find(popup(), ListView.class), "专业服务包");
        // Choosing the venue again resets the payment kind to AA, so the fee falls back to ￥260.0.
        assertEquals("￥260.0", text(create, R.id.needpayfee));
        click(create, R.id.pay_kinds);
        clickText(popup(), "AA");
        // After choosing AA explicitly, the field shows the amount without the ￥ sign.
        assertEquals("260.0", text(create, R.id.needpayfee));
        type(create, R.id.match_note, "周末友谊赛");
        click(create, R.id.next_button);

        WBMatchOrderDetailActivity order = next(WBMatchOrderDetailActivity.class);
        assertTrue(texts(order).contains("￥260.0"));
        click(order, R.id.topay);
        WBCashierActivity cashier = next(WBCashierActivity.class);
        JsonObject war = server.find("wars", "remark", "周末友谊赛");
        // The war already exists before payment; it is found by its note and is still in WaitSelf.
        assertEquals("WaitSelf", war.get("status").getAsString());
        // The 白色 pick is stored as t1ColorId 3.
        assertEquals("3", war.get("t1ColorId").getAsString());

        // Alipay answers unpaid; the wallet pays
        click(cashier, R.id.alipay_view);
        // Alipay reports the payment as not made, and the test then moves on to the wallet.
        awaitToast("支付失败");
        click(cashier, R.id.wallet_view);
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定支付");
        WBLaunchMatchOrderDetailActivity launched = next(WBLaunchMatchOrderDetailActivity.class);
        // Reuses the war object found before payment, so this check needs the server to update
        // that same object in place.
        assertEquals("WaitResponse", war.get("status").getAsString());
        // User 1's balance after the ￥260.0 wallet payment.
        assertEquals(240.0, server.find("users", "uid", "1").get("balance").getAsDouble(), 0.001);
        assertTrue(texts(launched).contains("￥260.0"));

        click(launched, R.id.button);
        WBMatchInviteOpponentsActivity invite = next(WBMatchInviteOpponentsActivity.class);
        ListView teams = (ListView) invite.findViewById(R.id.teams_listview);
        idleUntil(() -> teams.getAdapter().getCount() == 5);
        type(invite, R.id.search_key, "湖人");
        click(invite, R.id.search_btn);
        awaitToast("没有更多数据了");
        // A search with no match still leaves one entry and a match gives two, so row 1 is the
        // first team found.
        assertEquals(1, teams.getAdapter().getCount());
        type(invite, R.id.search_key, "闪电");
        click(invite, R.id.search_btn);
        idleUntil(() -> teams.getAdapter().getCount() == 2);
        View row = teams.getAdapter().getView(1, null, teams);
        assertNotNull(findText(row, "闪电队"));
        row.findViewById(R.id.item_join).performClick();
        // Inviting hides that row's join button and sends user 3 an invitation message.
        idleUntil(() -> row.findViewById(R.id.item_join).getVisibility() == View.GONE);
        JsonObject msg = server.find("messages", "uid", "3");
        assertEquals("约战邀请", msg.get("title").getAsString());
        // another search reuses the row for a team not yet challenged: its join button shows
        type(invite, R.id.search_key, "猛龙");
        click(invite, R.id.search_btn);
        idleUntil(() -> findText(teams.getAdapter().getView(1, null, teams), "猛龙队") != null);
        // Passing the old row as convertView checks that a reused row shows join again for the new
        // team.
        View reused = teams.getAdapter().getView(1, row, teams);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.item_join).getVisibility());

        // closing the chain reloads the challenge tab, which lists the new challenge
        click(invite, R.id.title_left_tv);
        // Closes the chain from the invite screen down to the hub.
        back(invite, launched);
        back(launched, cashier);
        back(cashier, order);
        back(order, create);
        back(create, hub);
        ListView lv = list(hub);
        // Polls until the reloaded tab shows the new challenge as its first row, with 飞虎队 as the
        // team.
        idleUntil(() -> places(lv).contains("深圳体育馆 1号场") && rows(lv).get(0).get(0).equals("飞虎队"));
        List<String> mine = rows(lv).get(0);
        // The list shows the slot as date, HH:mm, a dash and HH:mm, unlike the create screen's
        // format.
        assertEquals(day(1) + " 09:00 - 11:00", mine.get(2));
        // The user's own challenge offers no 应战 button.
        assertFalse(mine.contains("应战"));
    }

    /** Picks official 深圳体育馆, the first free slot of tomorrow, on the create screen. */
    static void officialVenue(WBCreateWarActivity create) {
        click(create, R.id.match_location_view);
        WBSelectMatchLocationActivity select = next(WBSelectMatchLocationActivity.class);
        pick((ListView) select.findViewById(R.id.officialVenues), "深圳体育馆");
        WBMatchLocationDetailActivity detail = next(WBMatchLocationDetailActivity.class);
        ListView slots = find(detail.findViewById(R.id.viewpager), ListView.class);
        // Waits for the six slots of the first day.
        idleUntil(() -> slots.getAdapter().getCount() == 6);
        // Takes the first slot, which the checks below show is tomorrow from 09:00 to 11:00.
        slots.getAdapter().getView(0, null, slots).findViewById(R.id.item_ok).performClick();
        back(detail, select);
        back(select, create);
        assertEquals("深圳体育馆 1号场", text(create, R.id.match_location));
        assertEquals(day(1) + " 09:00:00-11:00:00", text(create, R.id.match_location_date));
        // An official venue sets the fee field to AA.
        assertEquals("AA", text(create, R.id.match_fee));
    }

    /** Picks a time in the open time picker. */
    static void pickTime(int hour) {
        // Sets the hour, sets the minute to 0 and confirms the popup.
        View pop = popup();
        android.widget.TimePicker t = find(pop, android.widget.TimePicker.class);
        t.setCurrentHour(hour);
        t.setCurrentMinute(0);
        pop.findViewById(R.id.views_pop_ok).performClick();
    }

    @Test
    public void colourWaitsForTheTeamInfo() {
        // the session ended on the server: the team info is refused, the public colours still load
        server.tokens.remove(login("1"));
        WBCreateWarActivity create = open(WBCreateWarActivity.class, new Intent().putExtra("sgid", "101"));
        settle();
        click(create, R.id.team_color_view);
        // Without the team info, the colour tap opens no popup.
        assertNull(shadowOf(app()).getLatestPopupWindow());
    }

    @Test
    public void personalChallengeAtSearchedPlaceRefusesMissingFields() {
        login("1");
        Intent extras = new Intent().putExtra("sgid", "101");
        WBCreateWarActivity create = open(WBCreateWarActivity.class, extras);
        settle();
        type(create, R.id.team_tel, "");
        click(create, R.id.next_button);
        // Checks run in order: the phone number first, then the venue.
        assertEquals("请输入联系电话", lastToast());
        type(create, R.id.team_tel, "13800000001");
        click(create, R.id.next_button);
        assertEquals("请选择约战场地", lastToast());

        // a place found by map search in the user's city (深圳市)
        click(create, R.id.match_location_view);
        WBSelectMatchLocationActivity select = next(WBSelectMatchLocationActivity.class);
        click(select, R.id.fabButton);
        com.ixvora.android.activitys.wars.WBMatchAddNewLocationActivity search =
                next(com.ixvora.android.activitys.wars.WBMatchAddNewLocationActivity.class);
        ListView found = (ListView) search.findViewById(R.id.address_list);
        idleUntil(() -> found.getAdapter().getCount() > 0);
        type(search, R.id.search_key, "莲花山");
        click(search, R.id.search_btn);
        // The search narrows the results to the one matching place.
        idleUntil(() -> found.getAdapter().getCount() == 1);
        pick(found, "莲花山公园篮球场");

        // the day after tomorrow, 19:00 to 21:00
        WBMatchLocationDetailActivity detail = next(WBMatchLocationDetailActivity.class);
        ((android.view.ViewGroup) detail.findViewById(R.id.date_ll)).getChildAt(1).performClick();
        click(detail, R.id.end_view);
        // An end time is refused until a start time is chosen; submit is refused the same way.
        assertEquals("请选择开始时间", lastToast());
        click(detail, R.id.submit);
        assertEquals("请选择开始时间", lastToast());
        click(detail, R.id.begin_view);
        pickTime(19);
        click(detail, R.id.submit);
        assertEquals("请选择结束时间", lastToast());
        click(detail, R.id.end_view);
        pickTime(21);
        click(detail, R.id.submit);
        // The search screen is part of the result chain, so it is passed through on the way back.
        back(detail, search);
        back(search, select);
        back(select, create);
        assertEquals("莲花山公园篮球场", text(create, R.id.match_location));
        // A personal place shows HH:mm without seconds, unlike an official slot.
        assertEquals(day(2) + " 19:00-21:00", text(create, R.id.match_location_date));

        click(create, R.id.next_button);
        // A service must be chosen.
        assertEquals("请选择服务", lastToast());
        // a service package without items
        server.find("warProducts", "productId", "P1").add("service", new com.google.gson.JsonArray());
        click(create, R.id.match_service_view);
        pick(find(popup(), ListView.class), "基础服务包");
        click(create, R.id.next_button);
        // A personal venue needs the fee the accepting side pays.
        assertEquals("请输入应战方费用", lastToast());
        type(create, R.id.match_fee, "80");
        type(create, R.id.match_note, "夜场");
        click(create, R.id.next_button);

        // no online payment for an own venue: the order goes straight to its summary
        WBMatchOrderDetailActivity order = next(WBMatchOrderDetailActivity.class);
        // The empty service list shows as empty parentheses after the ￥50.
        assertTrue(texts(order).contains("￥50()"));
        click(order, R.id.topay);
        // The summary is followed straight away by the launched screen, with no cashier in
        // between.
        WBLaunchMatchOrderDetailActivity launched = next(WBLaunchMatchOrderDetailActivity.class);
        assertTrue(texts(launched).containsAll(java.util.Arrays.asList("莲花山公园篮球场", "￥50()")));
        JsonObject war = server.find("wars", "remark", "夜场");
        assertEquals("Personal", war.get("venueType").getAsString());
        assertEquals("WaitResponse", war.get("status").getAsString());
        assertEquals("440304", war.get("did").getAsString());
        // Joins the date, start, end and the accepting side's fee into one string so one assert
        // checks all four, for example day(2) followed by 19:00 21:00 80.
        assertEquals(day(2) + " 19:00 21:00 80", war.get("date").getAsString() + " " + war.get("beginTime").getAsString()
                + " " + war.get("endTime").getAsString() + " " + war.get("partMoney").getAsString());
    }
}
