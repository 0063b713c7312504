/*
 * Shared helpers for the challenge tests, plus tests of the challenge tab's list. warTab opens the
 * competition hub on its challenge tab and waits for rows; settle waits until no loading dialog
 * shows. rows builds each adapter position with getView and collects its visible non-empty texts,
 * so checks follow the adapter's data rather than what is scrolled on screen. popup, find,
 * findText and pick reach into popups, grids and lists. The tests browse, filter and sort the list
 * and check what a user without a team is refused.
 */
package com.ixvora.android.challenges;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvora.android.AppTestBase;
import com.ixvora.android.R;
import com.ixvora.android.activitys.wars.WBAcceptMatchDetailActivity;
import com.ixvora.android.activitys.wars.WBWarsActivity;
import com.ixvora.android.config.WBConstant;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChallengeListTest extends AppTestBase {

    /** The competition hub of 城市篮球联赛 深圳赛区 (sgid 101) on its challenge tab, its list loaded. */
    static WBWarsActivity warTab(String uid) {
        login(uid);
        Intent i = new Intent();
        i.putExtra(WBConstant.INTENT_EVENTSGID, "101");
        i.putStringArrayListExtra(WBConstant.INTENT_NAVIGATION,
                new ArrayList<>(Arrays.asList("rules", "schedule", "war", "rank", "news")));
        WBWarsActivity hub = open(WBWarsActivity.class, i);
        // The identity must be loaded before the war tab is tapped, so the wait comes first.
        idleUntil(() -> hub.getIdentityBean() != null);
        click(hub, R.id.tab_bottom_war);
        // list returns null until the tab's view is in place; the wait also needs more than one
        // adapter entry.
        idleUntil(() -> list(hub) != null && list(hub).getAdapter().getCount() > 1);
        return hub;
    }

    /** Waits until no loading dialog shows: the screen's requests are answered. */
    static void settle() {
        idleUntil(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                // Only AVLoadingDialog instances that are still showing count; other dialogs never
                // hold the wait.
                if (d instanceof com.telvanex.dialog.AVLoadingDialog && d.isShowing()) return false;
            }
            return true;
        });
    }

    static ListView list(WBWarsActivity hub) {
        return (ListView) hub.findViewById(R.id.war_listview);
    }

    /** The row texts (team, fee, date, place, button) of each list row. */
    static List<List<String>> rows(ListView lv) {
        List<List<String>> out = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        // Starts after the headers, because the list's adapter counts header views too.
        for (int i = lv.getHeaderViewsCount(); i < a.getCount(); i++) {
            List<String> r = new ArrayList<>();
            // A null convertView builds a fresh row each time, so no state carries over between
            // rows.
            collect(a.getView(i, null, lv), r);
            out.add(r);
        }
        return out;
    }

    static List<String> places(ListView lv) {
        List<String> out = new ArrayList<>();
        // Index 3 is the place only while every earlier field shows text; collect drops hidden or
        // empty texts, which would shift the index.
        for (List<String> r : rows(lv)) out.add(r.get(3));
        return out;
    }

    static void collect(View v, List<String> out) {
        // Hidden or gone views are skipped along with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are dropped, so rows hold only what a user could read.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Clicks the first view under root showing that text. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) throw new AssertionError("no view with text " + text);
        v.performClick();
        // A short idle lets the handlers the click posted run before the caller checks anything.
        idleFor(50);
    }

    static View findText(View v, String text) {
        // Needs an exact text match; the tree is searched depth-first and the first hit wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static View popup() {
        // Waits for the latest popup to be both present and showing; earlier popups are ignored.
        idleUntil(() -> shadowOf(app()).getLatestPopupWindow() != null && shadowOf(app()).getLatestPopupWindow().isShowing());
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void awaitPlaces(ListView lv, List<String> expected) {
        idleUntil(() -> places(lv).equals(expected));
    }

    /** Taps the row of the adapter view (popup list or grid) that shows that text. */
    static void pick(android.widget.AdapterView<?> av, String text) {
        android.widget.Adapter a = av.getAdapter();
        // Waits for the adapter to fill, since popup lists can load asynchronously.
        idleUntil(() -> a.getCount() > 0);
        for (int i = 0; i < a.getCount(); i++) {
            if (findText(a.getView(i, null, av), text) != null) {
                // The item click passes a null view, the position and the adapter's id for that
                // row.
                av.performItemClick(null, i, a.getItemId(i));
                idleFor(50);
                return;
            }
        }
        // The failure message includes the last toast, so a refusal shown in place of the rows is
        // visible.
        throw new AssertionError("no row " + text + " among " + a.getCount() + " toast " + lastToast());
    }

    static final String LIANHUA = "莲花山公园篮球场", FUTIAN = "福田体育公园篮球场", SZ = "深圳体育馆 1号场",
            LUOHU = "罗湖体育馆 主馆", BAOAN = "宝安体育馆";

    @Test
    public void browseFilterSortAndOpen() {
        WBWarsActivity hub = warTab("1");
        ListView lv = list(hub);
        // the open challenges of the competition, soonest first, each with its team, fee and time
        assertEquals(Arrays.asList(LIANHUA, FUTIAN, LUOHU, BAOAN, SZ), places(lv));
        assertEquals(Arrays.asList("闪电队", "￥100"), rows(lv).get(0).subList(0, 2));
        assertEquals("应战", rows(lv).get(0).get(4));
        // a pull at the bottom asks for the next page: none; a filter starts again from page 1
        for (android.app.Fragment f : hub.getFragmentManager().getFragments()) {
            if (f instanceof com.ixvora.android.fragments.WBWarFragment) {
                ((com.ixvora.android.fragments.WBWarFragment) f).onRefresh(
                        com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection.BOTTOM);
            }
        }
        awaitToast("没有更多数据了");
        // No page was added: still five rows.
        assertEquals(5, rows(lv).size());

        click(hub, R.id.allregion);
        pick(find(popup(), ListView.class), "福田区");
        awaitPlaces(lv, Arrays.asList(LIANHUA, FUTIAN, SZ));
        assertEquals("福田区", ((TextView) hub.findViewById(R.id.allregion)).getText().toString());

        // a business team of age 18-25, defensive style: 闪电队's challenges, not 猛龙队's
        click(hub, R.id.allkinds);
        View kinds = popup();
        // Picks the enterprise kind, then an age and a style in the grids; the filter applies only
        // on confirm.
        kinds.findViewById(R.id.enterprise).performClick();
        pick((android.widget.GridView) kinds.findViewById(R.id.age_grid), "18-25岁");
        pick((android.widget.GridView) kinds.findViewById(R.id.style_gridview), "防守型");
        kinds.findViewById(R.id.btn_confirm).performClick();
        awaitPlaces(lv, Arrays.asList(LIANHUA, SZ));

        click(hub, R.id.allkinds);
        kinds = popup();
        // all_kinds clears the earlier kind choices before school is picked.
        kinds.findViewById(R.id.all_kinds).performClick();
        kinds.findViewById(R.id.school).performClick();
        kinds.findViewById(R.id.btn_confirm).performClick();
        awaitPlaces(lv, Arrays.asList(FUTIAN));

        click(hub, R.id.allkinds);
        kinds = popup();
        // Resets the kind, then the region, so all five challenges come back.
        kinds.findViewById(R.id.all_kinds).performClick();
        kinds.findViewById(R.id.btn_confirm).performClick();
        click(hub, R.id.allregion);
        pick(find(popup(), ListView.class), "全部地区");
        awaitPlaces(lv, Arrays.asList(LIANHUA, FUTIAN, LUOHU, BAOAN, SZ));

        // nearest to the device's place (福田区) first
        click(hub, R.id.war_recommend);
        popup().findViewById(R.id.distanceNear).performClick();
        // Sorting by distance from the device's district moves SZ ahead of LUOHU and BAOAN.
        awaitPlaces(lv, Arrays.asList(LIANHUA, FUTIAN, SZ, LUOHU, BAOAN));
        assertEquals("距离最近", ((TextView) hub.findViewById(R.id.war_recommend)).getText().toString());

        // the team is registered (Passed): a row opens the challenge
        lv.performItemClick(null, lv.getHeaderViewsCount() + 2, 0);
        Intent detail = nextStarted();
        assertEquals(WBAcceptMatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("weid"));
    }

    @Test
    public void userWithoutTeamIsRefused() {
        // User 2 has no team.
        WBWarsActivity hub = warTab("2");
        click(hub, R.id.fabButton);
        assertEquals("请先创建或加入球队", lastToast());
        ListView lv = list(hub);
        // The accept button of the first data row is refused at once.
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.item_button).performClick();
        assertEquals("请先创建或加入球队", lastToast());
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        // Tapping the row itself is refused asynchronously, with a different toast.
        awaitToast("请先报名赛事");
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
