/*
 * Drives the competition screens end to end under Robolectric, against the fake server that
 * AppTestBase exposes as `server`. The tests cover the event list, the wars screen and its tabs,
 * registration and payment, the schedule, the rankings and the news. Each test seeds or reads
 * server tables, logs a user in, opens an activity and polls with idleUntil until the UI shows the
 * expected state. Activities started by the app are not run by Robolectric, so the test takes each
 * one with nextStarted, opens it itself and hands its result back with receiveResult. The private
 * helpers turn list rows into plain strings, pick rows and popup items, run refresh pulls and work
 * the race and group filter.
 */
package com.ixvora.android.competitions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvora.android.AppTestBase;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBMainActivity;
import com.ixvora.android.activitys.commons.WBShareHTML5Activity;
import com.ixvora.android.activitys.userinfos.WBCashierActivity;
import com.ixvora.android.activitys.wars.WBAcceptMatchDetailActivity;
import com.ixvora.android.activitys.wars.WBApplyInfoActivity;
import com.ixvora.android.activitys.wars.WBRaceListActivity;
import com.ixvora.android.activitys.wars.WBWarsActivity;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.WBListviewViewBottomPopup;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayout;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.fragments.WBEventFragment;
import com.ixvora.android.fragments.WBWarNewsFragment;
import com.ixvora.android.fragments.WBWarRulesFragment;
import com.ixvora.android.fragments.WBWarScheduleFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompetitionsTest extends AppTestBase {

    /**
     * Casts without a check, so an id that names no ListView fails here with a ClassCastException.
     */
    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    /** The texts of every row the list's adapter holds, each row built as the list would. */
    private static List<String> rows(ListView lv) {
        // Each row is inflated fresh through getView with a null convertView, so the texts come
        // from the adapter's data and not from views the list has already bound.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(lv.getAdapter().getView(i, null, lv), row);
            // The trim drops the trailing space that collect appends after the last text.
            out.add(row.toString().trim());
        }
        return out;
    }

    /**
     * Walks the view tree depth first and appends each visible, non-empty TextView text followed
     * by one space. A hidden or gone view is skipped together with all its children, so a row's
     * string holds only what the user would see.
     */
    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void waitRows(ListView lv, String... expected) {
        // Compares the whole list in order, so an extra, missing or reordered row keeps the wait
        // going.
        idleUntil(() -> rows(lv).equals(Arrays.asList(expected)));
    }

    /** Picks a row of the title popup that is showing. */
    private static void pickInPopup(int position) {
        // The popup is reached through a static accessor on the popup class, so this works only
        // while a title popup is showing.
        ListView lv = (ListView) WBListviewViewBottomPopup.getPopup().getContentView().findViewById(R.id.pop_listview);
        // A null view is enough here because the handlers under test read the position. The row id
        // is passed as the position.
        lv.performItemClick(null, position, position);
        // Idling the main looper runs whatever the click posted before the caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void pick(ListView lv, int position) {
        lv.performItemClick(null, position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static WBWarsActivity wars(String sgid, String title) {
        return open(warsIntent(sgid, title));
    }

    /**
     * The navigation list names all five tabs: rules, schedule, war, rank and news.
     */
    private static Intent warsIntent(String sgid, String title) {
        Intent i = new Intent(app(), WBWarsActivity.class);
        i.putExtra(WBConstant.INTENT_EVENTSGID, sgid);
        i.putStringArrayListExtra(WBConstant.INTENT_NAVIGATION,
                new ArrayList<>(Arrays.asList("rules", "schedule", "war", "rank", "news")));
        i.putExtra("share_title", title);
        return i;
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F fragment(Activity a, Class<F> cls) {
        // Returns the first attached fragment of the class. Throws AssertionError rather than
        // returning null when none is attached.
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return (F) f;
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Calls the fragment's refresh handler directly instead of dragging the layout. A fragment
     * that does not implement OnRefreshListener fails with a ClassCastException.
     */
    private static void pull(Fragment f, SwipyRefreshLayoutDirection direction) {
        ((SwipyRefreshLayout.OnRefreshListener) f).onRefresh(direction);
    }

    /** Whether the spinner of a top pull made with the device offline still shows after it. */
    private static boolean spinsOffline(Fragment f, int layoutId) {
        // The spinner is marked as refreshing before the pull, so a true result means the fragment
        // left it showing after the offline pull. Child 0 of the layout is taken to be the spinner
        // view.
        SwipyRefreshLayout layout = (SwipyRefreshLayout) f.getView().findViewById(layoutId);
        offline(true);
        layout.setRefreshing(true);
        pull(f, SwipyRefreshLayoutDirection.TOP);
        // Connectivity is restored before the check so that later steps in the caller run online.
        offline(false);
        return layout.getChildAt(0).getVisibility() == View.VISIBLE;
    }

    /** Picks race and group in the filter screen the wars screen opens, and hands the choice back. */
    private static void filter(WBWarsActivity wars, int race, int group) {
        // The filter button starts the picker. The request is kept so that the picker's result can
        // be answered against it.
        click(wars, R.id.title_right_tv);
        Intent request = nextStarted();
        WBRaceListActivity picker = open(request);
        ListView races = list(picker, R.id.race_list);
        ListView groups = list(picker, R.id.race_groups);
        // Both lists must have adapters before any row can be picked.
        idleUntil(() -> races.getAdapter() != null && groups.getAdapter() != null);
        // A race of 0 is never tapped, so the picker keeps its first race. Any other race is
        // tapped first, then the wait lasts until its groups list has more than `group` rows, so
        // the position picked next exists.
        if (race > 0) {
            pick(races, race);
            idleUntil(() -> groups.getAdapter().getCount() > group);
        }
        pick(groups, group);
        // Picking a group is what finishes the picker. Its result code and intent are then
        // delivered to the wars screen by hand.
        assertTrue(picker.isFinishing());
        shadowOf(wars).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static JsonObject registration(String sgid, String tid) {
        // Linear scan of the registrations table, matching sgid and team id as strings. Returns
        // null when no registration matches, which the refusal tests rely on.
        for (com.google.gson.JsonElement e : server.table("registrations")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("sgid").getAsString().equals(sgid) && r.get("tid").getAsString().equals(tid)) return r;
        }
        return null;
    }

    private static void waitStatus(Activity a, String status) {
        // Once the status text shows, 200 ms more of idle time passes before the caller clicks.
        idleUntil(() -> texts(a).contains(status));
        idleFor(200);
    }

    @Test
    public void browseListsCompetitionsBySeasonAndAreaWithPaging() {
        // Seeds eleven 2024 competitions, one more than the ten the first page shows. Entries 1 to
        // 10 are in area 440300 and entry 11 is the only one in area 440100, so paging and the
        // area filter each have a known row count.
        for (int i = 1; i <= 11; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("sgid", "9" + i);
            c.addProperty("wname", "老将杯" + i);
            c.addProperty("sname", "2024赛季");
            c.addProperty("sgname", i == 11 ? "广州赛区" : "深圳赛区");
            c.addProperty("year", "2024");
            c.addProperty("cid", i == 11 ? "440100" : "440300");
            server.table("competitions").add(c);
        }
        login("1");
        // The season popup reads the clock through android.text.format.Time: give it today's date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        WBMainActivity main = open(WBMainActivity.class, null);
        click(main, R.id.tab_bottom_event);
        ListView lv = list(main, R.id.war_ListView);
        idleUntil(() -> lv.getCount() == 10);

        click(main, R.id.title_left_tv);
        // The season popup is indexed by year minus 2015: 2026 − 2015 = 11 picks 2026, and later
        // 2024 − 2015 = 9 picks 2024.
        pickInPopup(2026 - 2015);
        // The three 2026 rows and their registration windows come from the server's own data, not
        // from the seeded 2024 rows.
        waitRows(lv, "城市篮球联赛 2026赛季 深圳赛区 报名时间：" + day(-60) + " 至 " + day(-30),
                "城市篮球联赛 2026赛季 广州赛区 报名时间：" + day(-5) + " 至 " + day(25),
                "校园篮球挑战赛 2026赛季 深圳赛区 报名时间：" + day(-10) + " 至 " + day(20));
        assertTrue(texts(main).contains("2026 赛季"));

        click(main, R.id.title_right_tv);
        // Area item 2 narrows the 2026 season to its single Guangzhou row.
        pickInPopup(2);
        idleUntil(() -> lv.getCount() == 1);
        assertTrue(texts(main).containsAll(Arrays.asList("广州", "2026赛季 广州赛区")));

        // Season 2024 fills two pages; a bottom pull appends the second, and an area picked then
        // starts from the first page again.
        click(main, R.id.title_left_tv);
        pickInPopup(2024 - 2015);
        idleUntil(() -> lv.getCount() == 10);
        WBEventFragment events = fragment(main, WBEventFragment.class);
        pull(events, SwipyRefreshLayoutDirection.BOTTOM);
        idleUntil(() -> lv.getCount() == 11);
        pull(events, SwipyRefreshLayoutDirection.BOTTOM);
        // The second bottom pull finds no third page, so a toast shows and the count stays at 11.
        awaitToast("没有更多数据了");
        assertEquals(11, lv.getCount());
        click(main, R.id.title_right_tv);
        // Area item 1 brings the list back to ten rows, which shows that a new area starts again
        // from the first page instead of appending.
        pickInPopup(1);
        idleUntil(() -> lv.getCount() == 10);
        assertFalse(spinsOffline(events, R.id.refreshContainer));
    }

    @Test
    public void aRowOpensTheCompetitionWithTheTabsItHas() {
        login("1");
        WBMainActivity main = open(WBMainActivity.class, null);
        click(main, R.id.tab_bottom_event);
        ListView lv = list(main, R.id.war_ListView);
        idleUntil(() -> lv.getCount() > 0);
        // The first row belongs to the 2027 season, and picking it must start the wars screen for
        // sgid 105.
        assertTrue(rows(lv).get(0).startsWith("城市篮球联赛 2027赛季"));
        pick(lv, 0);
        Intent started = nextStarted();
        assertEquals(WBWarsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("105", started.getStringExtra(WBConstant.INTENT_EVENTSGID));
        assertEquals("城市篮球联赛", started.getStringExtra("share_title"));

        WBWarsActivity wars = open(started);
        List<String> shown = texts(wars);
        // Only the tabs that the started intent allows are shown, so schedule and ranking are
        // absent for this competition.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("赛事", "资讯")));
        assertFalse(shown.contains("赛程"));
        assertFalse(shown.contains("排行榜"));
        click(wars, R.id.tab_bottom_warnews);
        // The title changes after the tap only through pending work, so the test polls for it.
        idleUntil(() -> ((TextView) wars.findViewById(R.id.title_name_tv)).getText().toString().equals("资讯"));

        // tabs without the rules: a tap opens the tab
        Intent noRules = new Intent().putExtra(WBConstant.INTENT_EVENTSGID, "101")
                .putStringArrayListExtra(WBConstant.INTENT_NAVIGATION, new ArrayList<>(Arrays.asList("schedule", "news")));
        WBWarsActivity news = open(WBWarsActivity.class, noRules);
        click(news, R.id.tab_bottom_warnews);
        // With no rules tab the tap switches the title at once, so no wait is needed before the
        // check.
        assertEquals("资讯", ((TextView) news.findViewById(R.id.title_name_tv)).getText().toString());
    }

    @Test
    public void managerRegistersTheTeamAndPaysTheFeeFromTheWallet() {
        login("1");
        WBWarsActivity wars = wars("102", "城市篮球联赛");
        // Status "可以报名" means registration is open, and only in that state does the status button
        // lead to the entry form.
        waitStatus(wars, "可以报名");
        List<String> shown = texts(wars);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("城市篮球联赛-2026赛季-广州赛区",
                day(-5) + "至" + day(25), "广州赛区报名火热进行中")));
        assertTrue(rows(list(wars, R.id.war_rules_listview)).toString().contains("小组赛采用积分制"));

        click(wars, R.id.war_status);
        Intent toForm = nextStarted();
        assertEquals(WBApplyInfoActivity.class.getName(), toForm.getComponent().getClassName());
        WBApplyInfoActivity form = open(toForm);
        idleUntil(() -> texts(form).contains("100.00"));
        // The form is filled from the team data on the server. Only the phone and the contact name
        // are changed before submitting.
        assertTrue(texts(form).containsAll(Arrays.asList("飞虎队", "老张", "13800000001", "50.00")));
        type(form, R.id.number, "13900000001");
        type(form, R.id.linkman, "张经理");
        click(form, R.id.submitting);

        Intent toCashier = nextStarted();
        assertEquals(WBCashierActivity.class.getName(), toCashier.getComponent().getClassName());
        assertEquals(WBConstant.APPLYWARS, toCashier.getStringExtra(WBConstant.CASHFROM));
        assertEquals("150.00", toCashier.getStringExtra(WBConstant.INTENT_MONEY));
        // Submitting a paid entry stores it as WaitPay with the typed contact and starts the
        // cashier. The amount handed to the cashier is 150.00.
        assertEquals("WaitPay", registration("102", "1").get("status").getAsString());
        assertEquals("13900000001", registration("102", "1").get("linkPhone").getAsString());
        assertEquals("张经理", registration("102", "1").get("linkMan").getAsString());

        WBCashierActivity cashier = open(toCashier);
        idleFor(500);
        click(cashier, R.id.wallet_view);
        // Paying from the wallet asks for confirmation first. The positive button of that dialog
        // confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("支付成功");
        assertEquals(WBApplyInfoActivity.APPLYPAY, shadowOf(cashier).getResultCode());
        // Payment debits the user's balance on the server to 350 and moves the registration to
        // Passed.
        assertEquals(350.0, server.find("users", "uid", "1").get("balance").getAsDouble(), 0.001);
        assertEquals("Passed", registration("102", "1").get("status").getAsString());

        // The result chain is relayed by hand. The cashier's APPLYPAY makes the form finish with
        // APPLYWARS, and that result makes the wars screen reload its status to "已经报名".
        shadowOf(form).receiveResult(toCashier, WBApplyInfoActivity.APPLYPAY, null);
        assertTrue(form.isFinishing());
        assertEquals(WBWarRulesFragment.APPLYWARS, shadowOf(form).getResultCode());
        shadowOf(wars).receiveResult(toForm, WBWarRulesFragment.APPLYWARS, null);
        waitStatus(wars, "已经报名");
    }

    @Test
    public void aPlayerOrAUserWithoutTeamIsRefused() {
        // User 5 is refused by role, and user 2 because no team is found. In both cases nothing
        // starts and no entry is stored.
        login("5");
        WBWarsActivity wars = wars("103", "校园篮球挑战赛");
        waitStatus(wars, "可以报名");
        click(wars, R.id.war_status);
        awaitToast("只有经理人或队长才能为球队报名");

        login("2");
        WBWarsActivity other = wars("103", "校园篮球挑战赛");
        waitStatus(other, "可以报名");
        click(other, R.id.war_status);
        awaitToast("请先创建或加入球队，再报名赛事");
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(registration("103", "1"));
    }

    @Test
    public void entryFormErrorsAndAFreeEntryWaitingForAudit() {
        // Registration has not begun: the server refuses the form, which closes.
        login("7");
        // The same extras intent is reused, and the later putExtra replaces the sgid under the
        // same key.
        Intent extras = new Intent();
        extras.putExtra(WBConstant.INTENT_EVENTSGID, "105");
        WBApplyInfoActivity closed = open(WBApplyInfoActivity.class, extras);
        awaitToast("报名尚未开始");
        assertTrue(closed.isFinishing());

        // No phone: the refusal is shown and nothing is stored.
        login("8");
        extras.putExtra(WBConstant.INTENT_EVENTSGID, "102");
        // Inside the block the test holds the server's monitor, so the tap happens before the
        // entry info has come. The only dialog is then the loading dialog.
        synchronized (server) {
            // the notice tapped before the entry info has come does nothing
            click(open(WBApplyInfoActivity.class, extras), R.id.notice);
            assertTrue(ShadowAlertDialog.getLatestDialog() instanceof com.telvanex.dialog.AVLoadingDialog);
        }
        WBApplyInfoActivity form = open(WBApplyInfoActivity.class, extras);
        idleUntil(() -> texts(form).contains("火箭队"));
        // An empty phone is refused on the client, so the form stays open and no registration for
        // team 4 exists.
        type(form, R.id.number, "");
        click(form, R.id.submitting);
        awaitToast("请填写联系电话");
        assertFalse(form.isFinishing());
        assertNull(registration("102", "4"));

        // A free competition needs no payment: the entry waits for the organisers' audit.
        login("3");
        WBWarsActivity wars = wars("103", "校园篮球挑战赛");
        waitStatus(wars, "可以报名");
        click(wars, R.id.war_status);
        Intent toForm = nextStarted();
        WBApplyInfoActivity free = open(toForm);
        idleUntil(() -> texts(free).contains("闪电队"));
        // A free competition's submit goes straight to success, with no cashier step. The entry is
        // stored as Wait and the wars screen then shows "待审核".
        click(free, R.id.submitting);
        awaitToast("报名成功");
        assertEquals(WBWarRulesFragment.APPLYWARS, shadowOf(free).getResultCode());
        assertEquals("Wait", registration("103", "2").get("status").getAsString());
        shadowOf(wars).receiveResult(toForm, WBWarRulesFragment.APPLYWARS, null);
        waitStatus(wars, "待审核");
        click(wars, R.id.war_status);
        // Tapping the status while the entry waits for audit only shows a toast.
        awaitToast("该赛事待审核");
    }

    @Test
    public void scheduleShowsTodayFirstPagesBackAndFiltersByGroup() {
        login("1");
        WBWarsActivity wars = wars("101", "城市篮球联赛");
        click(wars, R.id.tab_bottom_warschedule);
        ListView lv = list(wars, R.id.war_schedule_listview);
        // The first page holds eight rows: date headers at 0, 2 and 5 for today, tomorrow and the
        // day after, with matches between them.
        idleUntil(() -> lv.getAdapter().getCount() == 8);
        List<String> shown = rows(lv);
        // Headers show the date without its year. substring(5) turns "yyyy-MM-dd" into "MM-dd".
        assertEquals(Arrays.asList(day(0).substring(5), day(1).substring(5), day(2).substring(5)),
                Arrays.asList(shown.get(0), shown.get(2), shown.get(5)));
        assertTrue(shown.get(1).contains("飞虎队 VS 闪电队"));
        assertTrue(shown.get(4), shown.get(4).contains("约战") && shown.get(4).contains("等待应战"));
        assertEquals("筛选", ((TextView) wars.findViewById(R.id.title_right_tv)).getText().toString());

        // An open challenge of the competition opens the screen to accept it.
        pick(lv, 4);
        Intent accept = nextStarted();
        assertEquals(WBAcceptMatchDetailActivity.class.getName(), accept.getComponent().getClassName());
        assertEquals("WaitResponse", accept.getStringExtra("status"));
        assertEquals("1", accept.getStringExtra("weid"));

        pull(fragment(wars, WBWarScheduleFragment.class), SwipyRefreshLayoutDirection.TOP);
        // A top pull prepends earlier days, growing eight rows to fourteen, so row 0 becomes the
        // header fourteen days back.
        idleUntil(() -> lv.getAdapter().getCount() == 14);
        assertEquals(day(-14).substring(5), rows(lv).get(0));
        assertTrue(rows(lv).get(1).contains("80 VS 75"));
        // a pull up brings the days right after page 0's
        pull(fragment(wars, WBWarScheduleFragment.class), SwipyRefreshLayoutDirection.BOTTOM);
        // A bottom pull appends six more rows, starting with day 3, the day after page 0's last.
        idleUntil(() -> lv.getAdapter().getCount() == 20);
        assertEquals(day(3).substring(5), rows(lv).get(14));

        // a race tapped before its groups have come lists none of the last race's
        click(wars, R.id.title_right_tv);
        WBRaceListActivity picker = open(nextStarted());
        ListView groups = list(picker, R.id.race_groups);
        // The picker opens on race 0, which has two groups.
        idleUntil(() -> groups.getCount() == 2);
        pick(list(picker, R.id.race_list), 1);
        synchronized (server) {
            // Inside the block the groups for race 0 cannot have come yet, so the groups list must
            // already be empty and not still show race 1's groups.
            pick(list(picker, R.id.race_list), 0);
            assertEquals(0, groups.getCount());
        }
        // A new picker is opened here. Race 0 is left as it is and group 1, "B组", is picked, which
        // also becomes the filter button's text.
        filter(wars, 0, 1);
        assertEquals("B组", ((TextView) wars.findViewById(R.id.title_right_tv)).getText().toString());
        idleUntil(() -> lv.getAdapter().getCount() == 2);
        assertTrue(rows(lv).get(1).contains("猛龙队 VS 火箭队"));
        // the filter restarts the pages: a pull down brings B组's earlier days
        pull(fragment(wars, WBWarScheduleFragment.class), SwipyRefreshLayoutDirection.TOP);
        // The group filter restarts paging: one top pull grows B组's two rows to six, beginning
        // fourteen days back.
        idleUntil(() -> lv.getAdapter().getCount() == 6);
        assertEquals(day(-14).substring(5), rows(lv).get(0));
        pick(lv, 5);
        Intent detail = nextStarted();
        assertEquals(WBShareHTML5Activity.class.getName(), detail.getComponent().getClassName());
        // A finished match opens the HTML5 detail screen with the match id and a
        // "competition-stage" title.
        assertEquals("C1017", detail.getStringExtra("weid"));
        assertEquals("城市篮球联赛-常规赛", detail.getStringExtra("title"));
    }

    @Test
    public void rankingsFollowTheRankTypeAndTheFilter() {
        login("1");
        WBWarsActivity groups = wars("101", "城市篮球联赛");
        click(groups, R.id.tab_bottom_warrank);
        ListView sections = list(groups, R.id.team_schedule_listview);
        // Competition 101 ranks by group. Each group takes four rows (a header, then three more),
        // so "A组" and "B组" sit at rows 0 and 4 and each leader sits two rows after its header.
        idleUntil(() -> sections.getAdapter() != null && sections.getAdapter().getCount() == 8);
        List<String> table = rows(sections);
        assertEquals(Arrays.asList("A组", "1 闪电队 1 1 50% 1", "B组", "1 火箭队 1 1 50% 2"),
                Arrays.asList(table.get(0), table.get(2), table.get(4), table.get(6)));

        WBWarsActivity wars = wars("104", "城市篮球联赛");
        click(wars, R.id.tab_bottom_warrank);
        ListView points = list(wars, R.id.rank_listview);
        // Competition 104 shows a single points table of five rows. Row 1 is the leader.
        idleUntil(() -> points.getAdapter().getCount() == 5);
        assertEquals("1 飞虎队 3 0 100% 6", rows(points).get(1));

        click(wars, R.id.team_activite_button);
        ListView players = list(wars, R.id.player_rank_listview);
        // The player view lists three boards of six rows each: the board title, then a column
        // header row, then player rows. That puts the titles at 0, 6 and 12.
        idleUntil(() -> players.getAdapter().getCount() == 18);
        List<String> boards = rows(players);
        assertEquals(Arrays.asList("得分榜", "1 老张 飞虎队 20.0", "篮板榜", "1 阿杰 火箭队 7.3", "助攻榜", "排名 球员 球队 场均助攻"),
                Arrays.asList(boards.get(0), boards.get(2), boards.get(6), boards.get(8), boards.get(12), boards.get(13)));
        click(wars, R.id.team_match_button);
        // Switching back to the team view shows the same five-row table again.
        idleUntil(() -> points.getAdapter().getCount() == 5);

        // Race 1 with group 0 selects the national knockout stage. It is shown in another list as
        // round headings followed by pairings, and the last row is the final with winner and
        // loser.
        filter(wars, 1, 0);
        ListView knockOut = list(wars, R.id.team_schedule_listview);
        idleUntil(() -> knockOut.getAdapter() != null && knockOut.getAdapter().getCount() == 7);
        assertEquals("全国", ((TextView) wars.findViewById(R.id.title_right_tv)).getText().toString());
        List<String> pairs = rows(knockOut);
        assertEquals(Arrays.asList("半决赛", "三四名决赛", "决赛"), Arrays.asList(pairs.get(0), pairs.get(3), pairs.get(5)));
        assertTrue(pairs.get(6).startsWith("飞虎队 胜") && pairs.get(6).contains("闪电队 负"));
    }

    @Test
    public void newsListsTheStoriesAndOpensOne() {
        login("1");
        // The activity is built through a controller so the test can pause, stop and destroy it
        // later.
        ActivityController<WBWarsActivity> controller =
                Robolectric.buildActivity(WBWarsActivity.class, warsIntent("101", "城市篮球联赛")).setup();
        WBWarsActivity wars = controller.get();
        click(wars, R.id.tab_bottom_warnews);
        ListView lv = list(wars, R.id.war_news_listview);
        idleUntil(() -> lv.getAdapter().getCount() == 3);
        // Each story row shows its title and then its date.
        assertEquals("总决赛阶段对阵出炉 " + day(-1), rows(lv).get(0));
        pull(fragment(wars, WBWarNewsFragment.class), SwipyRefreshLayoutDirection.BOTTOM);
        awaitToast("没有更多数据了");
        assertEquals(3, lv.getAdapter().getCount());

        pick(lv, 0);
        Intent story = nextStarted();
        assertEquals(WBShareHTML5Activity.class.getName(), story.getComponent().getClassName());
        // The story opens with h5flag 4, the story id, the competition title as the screen title,
        // and the story title as the content.
        assertEquals(4, story.getIntExtra("h5flag", 0));
        assertEquals("N1013", story.getStringExtra("war_newsId"));
        assertEquals("城市篮球联赛", story.getStringExtra("title"));
        assertEquals("总决赛阶段对阵出炉", story.getStringExtra("content"));

        // The stories are taken down: a top pull empties the list, offline it stops its spinner,
        // and an empty answer that comes after the user has left is dropped.
        WBWarNewsFragment news = fragment(wars, WBWarNewsFragment.class);
        // find returns one matching story at a time, so the loop removes them until none remain
        // for sgid 101.
        while (server.find("competitionNews", "sgid", "101") != null) {
            server.table("competitionNews").remove(server.find("competitionNews", "sgid", "101"));
        }
        // A one-element array lets the observer callback set a flag that the polling lambda can
        // read.
        boolean[] told = new boolean[1];
        lv.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override public void onChanged() { told[0] = true; }
        });
        pull(news, SwipyRefreshLayoutDirection.TOP);
        // The wait ends when the adapter reports a change, and the count is checked only after
        // that.
        idleUntil(() -> told[0]);
        assertEquals(0, lv.getAdapter().getCount());
        assertFalse(spinsOffline(news, R.id.refresh_contanier));
        // The top pull is made while the server's monitor is held, so its answer can only come
        // after the activity is destroyed. The one second idle afterwards lets that late answer be
        // handled, and the test passes only if nothing throws.
        synchronized (server) {
            pull(news, SwipyRefreshLayoutDirection.TOP);
            controller.pause().stop().destroy();
        }
        idleFor(1000);
    }

    /**
     * Today plus the offset as an ISO "yyyy-MM-dd" string in the default time zone, matching the
     * dates the screens show. Negative offsets give past days.
     */
    private static String day(int offset) {
        return java.time.LocalDate.now().plusDays(offset).toString();
    }
}
