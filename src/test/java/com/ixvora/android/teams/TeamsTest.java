/*
 * Robolectric tests of the team features. They cover the team tab, searching, paging and joining
 * with a code, creating, editing and dissolving teams, the team page, and squad management. They
 * also cover validation of the create form and pull-to-refresh after a failed first load. Fixtures
 * are added by copying seeded server rows: `user` clones user 1 without a team, and `team` clones
 * team 1 and adds member rows whose first uid is the manager. Helpers find views by walking view
 * trees or by asking an adapter for a row view. The picture and pass-code flows pause and resume
 * the create screen's controller around `receiveResult`, so the screen handles results at the
 * lifecycle point a device would give it.
 */
package com.ixvora.android.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvora.android.AppTestBase;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBClipPictureActivity;
import com.ixvora.android.activitys.WBMainActivity;
import com.ixvora.android.activitys.teams.WBCreateEditTeamActivity;
import com.ixvora.android.activitys.teams.WBTeamAlbumActivity;
import com.ixvora.android.activitys.teams.WBTeamCodeActivity;
import com.ixvora.android.activitys.teams.WBTeamDetailActivity;
import com.ixvora.android.activitys.teams.WBTeamHomeActivity;
import com.ixvora.android.activitys.teams.WBTeamMemberDetailActivity;
import com.ixvora.android.activitys.teams.WBTeamScheduleActivity;
import com.ixvora.android.activitys.teams.WBTeamSquadActivity;
import com.ixvora.android.activitys.teams.WBTeamsActivity;
import com.ixvora.android.bean.WBTeamCourtBean;
import com.ixvora.android.config.WBConnectUrl;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.utils.WBCaramUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TeamsTest extends AppTestBase {

    /**
     * Covers the team tab for a user without a team, then for captain 4 after their member row is
     * deleted from the server.
     */
    @Test
    public void teamTabWithoutTeamOffersJoinOrCreate() {
        // A fresh user has an empty `tid`, so the tab shows its join-or-create text instead of a
        // team name.
        user("11");
        login("11");
        WBMainActivity main = open(WBMainActivity.class, null);
        idleUntil(() -> str(R.string.team_add_join).equals(text(main, R.id.team_name)));
        click(main, R.id.team_squad);
        assertEquals(str(R.string.toast_create_team), lastToast());
        click(main, R.id.team_name);
        next(WBTeamsActivity.class);

        // a captain taken off the squad: the tab shows no team, and its create button says so
        login("4");
        ActivityController<WBMainActivity> mc = Robolectric.buildActivity(WBMainActivity.class).setup();
        idleUntil(() -> "飞虎队".equals(text(mc.get(), R.id.team_name))
                && mc.get().findViewById(R.id.fabButton).getVisibility() == View.VISIBLE);
        // Removing user 4's membership on the server, then cycling the lifecycle, makes the tab
        // reload and find no team.
        server.table("members").remove(server.find("members", "uid", "4"));
        mc.pause().resume();
        idleUntil(() -> str(R.string.team_add_join).equals(text(mc.get(), R.id.team_name)));
        // Clears toasts so `lastToast` can only reflect the create button's click.
        org.robolectric.shadows.ShadowToast.reset();
        click(mc.get(), R.id.fabButton);
        assertEquals(str(R.string.toast_create_team), lastToast());
    }

    /**
     * Checks the schedule list on the team tab and the screens its views open, each started with
     * team id `1`.
     */
    @Test
    public void teamTabShowsTeamScheduleAndOpensRows() {
        login("1");
        WBMainActivity main = open(WBMainActivity.class, null);
        ListView lv = (ListView) main.findViewById(R.id.team_schedule_listview);
        // More than two adapter items means at least one schedule row besides the list's first and
        // last items.
        idleUntil(() -> lv.getAdapter().getCount() > 2);
        assertEquals("飞虎队", text(main, R.id.team_name));
        idleUntil(() -> main.findViewById(R.id.fabButton).getVisibility() == View.VISIBLE);
        List<String> rows = new ArrayList<>();
        // Positions 1 to count−2 are collected, skipping the first item and the last one; the last
        // item holds the "more" view clicked further down.
        for (int i = 1; i < lv.getAdapter().getCount() - 1; i++) rows.addAll(textsIn(row(lv, i)));
        assertTrue(rows.toString(), rows.contains("投篮专项训练"));

        click(main, R.id.team_squad);
        assertEquals("1", next(WBTeamSquadActivity.class).getStringExtra("teamid"));
        click(main, R.id.team_home);
        assertEquals("1", next(WBTeamHomeActivity.class).getStringExtra(WBConstant.INTENT_TEAMID));
        row(lv, lv.getAdapter().getCount() - 1).findViewById(R.id.more_data_view).performClick();
        assertEquals("1", next(WBTeamScheduleActivity.class).getStringExtra("teamid"));
        click(main, R.id.team_name);
        assertEquals("1", next(WBTeamDetailActivity.class).getStringExtra(WBConstant.INTENT_TEAMID));
    }

    @Test
    public void browseSearchPageAndJoinWithCode() {
        user("21");
        login("21");
        // Creates teams with ids `210` to `221`, named with suffixes 10 to 21, so a search on `测试`
        // matches all twelve.
        for (int i = 10; i < 22; i++) team("2" + i, "测试队" + i);
        WBTeamsActivity list = open(WBTeamsActivity.class, null);
        ListView lv = (ListView) list.findViewById(R.id.teams_listview);
        // Eleven items are the search header plus a first page of ten teams.
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 11);

        View header = row(lv, 0);
        ((EditText) header.findViewById(R.id.search_key)).setText("测试");
        header.findViewById(R.id.search_btn).performClick();
        idleUntil(() -> textsIn(row(lv, 1)).contains("测试队10"));
        assertEquals(11, lv.getAdapter().getCount());
        list.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // The bottom pull fetches the next page: the header plus all twelve teams gives 13.
        // Position 12 is therefore the last team, suffix 21.
        idleUntil(() -> lv.getAdapter().getCount() == 13);
        assertTrue(textsIn(row(lv, 12)).contains("测试队21"));

        ((EditText) header.findViewById(R.id.search_key)).setText("猛龙");
        header.findViewById(R.id.search_btn).performClick();
        // Two items are the header and the single match, team 3.
        idleUntil(() -> lv.getAdapter().getCount() == 2);
        row(lv, 1).findViewById(R.id.item_join).performClick();
        Intent join = next(WBTeamCodeActivity.class);
        assertEquals("3", join.getStringExtra(WBConstant.INTENT_TEAMID));
        WBTeamCodeActivity code = open(join);
        // `2468` is the code seeded for team 3. Joining stores user 21 as a `Player` of team 3 and
        // returns to the main screen.
        typeCode(code, "2468");
        click(code, R.id.title_right_tv);
        awaitToast(str(R.string.toast_jointeam_success));
        next(WBMainActivity.class);
        JsonObject m = server.find("members", "uid", "21");
        assertEquals("3", m.get("tid").getAsString());
        assertEquals("Player", m.get("identity").getAsString());
    }

    @Test
    public void createTeamMakesCreatorManagerAndTabShowsIt() throws Exception {
        user("31");
        login("31");
        WBTeamsActivity list = open(WBTeamsActivity.class, null);
        click(list, R.id.fabButton);
        ActivityController<WBCreateEditTeamActivity> ctl = start(next(WBCreateEditTeamActivity.class));
        WBCreateEditTeamActivity c = ctl.get();

        click(c, R.id.upload_team_icon);
        // On this screen the `pop_attach_picture` button is the one that starts camera capture
        // with `ACTION_IMAGE_CAPTURE`.
        popupButton(str(R.string.pop_attach_picture)).performClick();
        Intent camera = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture intent carries the output file URI; writing a JPEG to that path plays the
        // camera's part before the result is delivered.
        writeImage(new File(out.getPath()));
        pickLogo(ctl, camera, Activity.RESULT_OK, null);

        type(c, R.id.team_name_edit, "新星队");
        chooseArea(c);
        chooseKindStyleColour(c);
        setCode(ctl, "9876");
        assertEquals("9876", text(c, R.id.team_cipher_tv));
        click(c, R.id.title_right_tv);

        WBMainActivity main = open(next(WBMainActivity.class));
        JsonObject t = server.find("teams", "tname", "新星队");
        assertEquals("31", t.get("manager").getAsString());
        assertEquals("9876", t.get("code").getAsString());
        // Choosing the kind labelled `caogen` is stored as type `Folk`.
        assertEquals("Folk", t.get("type").getAsString());
        assertEquals("440103", t.get("did").getAsString());
        // The logo is stored as a path under `/files/up-`, showing that the cropped image was
        // uploaded during creation.
        assertTrue(t.get("logo").getAsString(), t.get("logo").getAsString().contains("/files/up-"));
        assertEquals("Manager", server.find("members", "uid", "31").get("identity").getAsString());
        idleUntil(() -> "新星队".equals(text(main, R.id.team_name)));
    }

    @Test
    public void managerEditsAndDissolvesTeamFromTeamPage() {
        user("41");
        team("41", "旧名队", "41");
        login("41");
        WBTeamDetailActivity page = open(detail("41"));
        assertEquals(View.VISIBLE, editButton(page));
        click(page, R.id.title_right_tv);
        Intent edit = next(WBCreateEditTeamActivity.class);
        WBCreateEditTeamActivity e = open(edit);
        assertEquals("旧名队", ((EditText) e.findViewById(R.id.team_name_edit)).getText().toString());
        // A team built by the `team` helper always has pass code `4321`, and the edit screen shows
        // it.
        assertEquals("4321", text(e, R.id.team_cipher_tv));
        type(e, R.id.team_name_edit, "新名队");
        click(e, R.id.title_right_tv);
        WBMainActivity main = open(next(WBMainActivity.class));
        // Handing the edit screen's result back to the team page makes the page finish, as the
        // inline comment says.
        shadowOf(page).receiveResult(edit, shadowOf(e).getResultCode(), null);
        assertTrue(page.isFinishing());   // the stale team page closes
        assertEquals("新名队", server.find("teams", "tid", "41").get("tname").getAsString());
        idleUntil(() -> "新名队".equals(text(main, R.id.team_name)));

        // The same edit intent is opened again; dissolving then deletes both the team row and the
        // manager's member row on the server.
        WBCreateEditTeamActivity again = open(edit);
        click(again, R.id.dissolution_team);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WBMainActivity after = open(next(WBMainActivity.class));
        assertNull(server.find("teams", "tid", "41"));
        assertNull(server.find("members", "uid", "41"));
        idleUntil(() -> str(R.string.team_add_join).equals(text(after, R.id.team_name)));
    }

    @Test
    public void teamPageShowsTeamAndEditOnlyForItsManager() throws Exception {
        login("1");
        WBTeamDetailActivity page = open(detail("1"));
        assertEquals(View.VISIBLE, editButton(page));
        assertEquals("飞虎队", text(page, R.id.team_title));
        assertEquals(str(R.string.caogen), text(page, R.id.team_kinds));
        assertEquals("快攻型", text(page, R.id.team_style));
        assertEquals("广东省深圳市南山...", text(page, R.id.team_location));
        // The activity bar keeps its fraction in the private field `mPercent`, read here through
        // reflection; team 1 is expected at 0.68.
        assertEquals(0.68f, (float) ReflectionHelpers.getField(page.findViewById(R.id.liveness), "mPercent"), 0.001f);
        // The WebView's last loaded URL is fetched directly, so the assertion checks the page text
        // the server returns for this team.
        String web = webPage(page, R.id.teamdetail_web);
        assertTrue(web, web.contains("飞虎队") && web.contains("草根球队") && web.contains("快攻型") && web.contains("老张"));
        click(page, R.id.team_squad);
        assertEquals("1", next(WBTeamSquadActivity.class).getStringExtra("teamid"));
        click(page, R.id.team_album);
        assertEquals("1", next(WBTeamAlbumActivity.class).getStringExtra("teamid"));

        // User 1 does not manage team 2, so the edit button is hidden once loading ends.
        WBTeamDetailActivity other = open(detail("2"));
        assertEquals(View.GONE, editButton(other));
        assertEquals("闪电队", text(other, R.id.team_title));

        // a team no longer there: the error shows, the page is not left blocked, squad still opens
        WBTeamDetailActivity gone = open(detail("999"));
        awaitToast("球队不存在");
        // Reading the screen's private `dialog` field confirms the loading dialog was dismissed
        // after the error, and the squad view still opens with id `999`.
        assertFalse(((Dialog) ReflectionHelpers.getField(gone, "dialog")).isShowing());
        click(gone, R.id.team_squad);
        assertEquals("999", next(WBTeamSquadActivity.class).getStringExtra("teamid"));
    }

    @Test
    public void managerNumbersPromotesDemotesAndRemoves() throws Exception {
        user("51");
        user("52");
        user("53");
        team("51", "五一队", "51", "52", "53");
        login("51");
        WBTeamSquadActivity squad = open(squad("51"));
        ListView lv = (ListView) squad.findViewById(R.id.team_squad_listview);
        // Four items are the header plus the three members, listed from position 1 in the order
        // they were added.
        idleUntil(() -> lv.getAdapter().getCount() == 4);
        assertTrue(textsIn(row(lv, 1)).contains(str(R.string.team_manager)));
        // The manager's own row offers no settings button; the setting actions start at other
        // members' rows.
        assertEquals(View.GONE, row(lv, 1).findViewById(R.id.item_setting).getVisibility());

        row(lv, 3).findViewById(R.id.item_no).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        edit(d.getWindow().getDecorView()).setText("23");
        button(d.getWindow().getDecorView(), "确定").performClick();
        idleUntil(() -> "23".equals(member("53").get("number").getAsString()));
        // The number is saved on the server first; the row shows it only after the list reloads,
        // hence the two polls.
        idleUntil(() -> textsIn(row(lv, 3)).contains("23"));

        setting(lv, 3, R.string.oncaptain);
        awaitToast("已任命为队长");
        assertEquals("Captain", member("53").get("identity").getAsString());
        // Appointing 53 as captain leaves player 52 unchanged.
        assertEquals("Player", member("52").get("identity").getAsString());
        assertTrue(textsIn(row(lv, 3)).contains(str(R.string.team_captain)));
        setting(lv, 3, R.string.cancelcaptain);
        awaitToast("已取消队长");
        assertEquals("Player", member("53").get("identity").getAsString());
        setting(lv, 2, R.string.outoffteam);
        awaitToast("已踢出球队");
        assertNull(member("52"));
        // After player 52 is removed, the list holds the header and two members, so the member at
        // position 2 is now user 53.
        assertEquals(3, lv.getAdapter().getCount());

        row(lv, 2).findViewById(R.id.item_icon).performClick();
        Intent player = next(WBTeamMemberDetailActivity.class);
        assertEquals("53", player.getStringExtra("user_id"));
        String web = webPage(open(player), R.id.player_webview);
        assertTrue(web, web.contains("队员53") && web.contains("五一队"));
        type(squad, R.id.search_key, "队员51");
        click(squad, R.id.search_btn);
        idleUntil(() -> lv.getAdapter().getCount() == 2);
        // a search with no match empties the list
        type(squad, R.id.search_key, "无此人");
        click(squad, R.id.search_btn);
        awaitToast("没有更多数据了");
        // A search without a match shows the no-more-data toast and leaves only the header in the
        // list.
        assertEquals(1, lv.getAdapter().getCount());
    }

    @Test
    public void joinCatchesShortCodeAndShowsWrongCode() {
        user("61");
        login("61");
        // This join test passes `team_code` 2, where the create screen's own request carries 1
        // (see `setCode`).
        Intent i = new Intent().putExtra("team_code", 2).putExtra(WBConstant.INTENT_TEAMID, "3");
        WBTeamCodeActivity code = open(WBTeamCodeActivity.class, i);
        typeCode(code, "12");
        click(code, R.id.title_right_tv);
        // Two digits fail the local length check and produce the pass-code prompt.
        assertEquals(str(R.string.toast_input_passcode), lastToast());
        typeCode(code, "0000");
        click(code, R.id.title_right_tv);
        awaitToast("球队密码错误");
        assertNull(server.find("members", "uid", "61"));
    }

    @Test
    public void createRefusesEachMissingFieldAndShowsServerError() throws Exception {
        user("71");
        login("71");
        // The static `passCode` outlives any single screen, so it is preset to check that a fresh
        // create screen still demands a code, which it does at `toast_input_passcode`.
        WBCreateEditTeamActivity.passCode = "1111"; // left by an earlier edit screen
        ActivityController<WBCreateEditTeamActivity> ctl = start(new Intent(app(), WBCreateEditTeamActivity.class));
        WBCreateEditTeamActivity c = ctl.get();
        refused(c, R.string.toast_input_team_logo);
        click(c, R.id.upload_team_icon);
        // The `pop_attach_take_pic` button leads to a gallery pick with `ACTION_PICK`; here the
        // result carries a file URI written beforehand.
        popupButton(str(R.string.pop_attach_take_pic)).performClick();
        Intent gallery = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File f = new File(app().getCacheDir(), "gallery.jpg");
        writeImage(f);
        pickLogo(ctl, gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        refused(c, R.string.toast_input_team_name);
        type(c, R.id.team_name_edit, "飞虎队");
        refused(c, R.string.toast_input_city);
        chooseArea(c);
        refused(c, R.string.toast_input_team_type);
        chooseKindStyleColour(c);
        refused(c, R.string.toast_input_passcode);
        setCode(ctl, "5555");
        click(c, R.id.title_right_tv);
        // The name of seeded team 1 is taken, so creation fails on the server and user 71 is not
        // added as a member.
        awaitToast("球队名称已存在");
        assertNull(server.find("members", "uid", "71"));
    }

    @Test
    public void onlyManagerGetsSettingsAndPlayerNumbersOnlyOwnRow() {
        user("81");
        user("82");
        user("83");
        team("81", "八一队", "81", "82", "83");
        login("83");
        ListView lv = squadList("81");
        for (int i = 1; i <= 3; i++) {
            View r = row(lv, i);
            assertEquals(View.GONE, r.findViewById(R.id.item_setting).getVisibility());
            // Only the viewer's own row, position 3 for user 83, has its number view enabled.
            assertEquals(i == 3, r.findViewById(R.id.item_no).isEnabled());
        }
        row(lv, 3).findViewById(R.id.item_no).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        edit(d.getWindow().getDecorView()).setText("1234");
        button(d.getWindow().getDecorView(), "确定").performClick();
        // The dialog staying open shows that the value `1234` was not accepted.
        assertTrue(d.isShowing());

        login("1");
        ListView foreign = squadList("81");
        assertFalse(row(foreign, 3).findViewById(R.id.item_no).isEnabled());
    }

    @Test
    public void listsWhoseFirstLoadFailedLoadPageOneOnPull() throws Exception {
        login("4");
        // The first search request fails, so the list has no page yet. The bottom pull that
        // follows must still load the first page, which contains team 1.
        WBTeamsActivity teams = openFailing(WBConnectUrl.DATA_TEAMSEARCH, () -> open(WBTeamsActivity.class, null));
        teams.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        ListView lv = (ListView) teams.findViewById(R.id.teams_listview);
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        assertTrue(textsIn(row(lv, 1)).contains("飞虎队"));

        WBTeamHomeActivity home = openFailing(WBConnectUrl.DATA_TEAMCOURTLIST,
                () -> open(new Intent(app(), WBTeamHomeActivity.class).putExtra(WBConstant.INTENT_TEAMID, "1")));
        home.findViewById(R.id.fabButton).performClick();
        Intent add = shadowOf(home).getNextStartedActivityForResult().intent;
        WBTeamCourtBean court = new WBTeamCourtBean();
        court.setName("宝安体育馆");
        // Adds a court through the add screen's result before pulling, so the court list is
        // expected to hold two items afterwards.
        shadowOf(home).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra(WBConstant.INTENT_TEAMHOME, court));
        home.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        ListView courts = (ListView) home.findViewById(R.id.team_home_listview);
        idleUntil(() -> courts.getAdapter() != null && courts.getAdapter().getCount() == 2);
    }

    // ---- helpers ----

    /** Opens the screen while the stand-in server answers that call with an error, until the error shows. */
    private static <T extends Activity> T openFailing(String path, java.util.concurrent.Callable<T> step) throws Exception {
        // Clears toasts first so `awaitToast` can only match an error raised by this open.
        org.robolectric.shadows.ShadowToast.reset();
        return failing(path, () -> {
            T a = step.call();
            awaitToast("服务器繁忙");
            return a;
        });
    }

    /** What the server answers for the page the web view loaded. */
    private static String webPage(Activity a, int id) throws Exception {
        // The loaded URL must point at the server's host before it is fetched. `readAllBytes`
        // reads the whole body, which is decoded as UTF-8.
        String url = shadowOf((android.webkit.WebView) a.findViewById(id)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.host()));
        return new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    private static String str(int id) {
        return app().getString(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A user with the seeded profile of user 1, in no team. */
    private static void user(String uid) {
        // Returns early if the uid already exists, so calling it twice for the same user adds no
        // duplicate row.
        if (server.find("users", "uid", uid) != null) return;
        // Copies user 1's row so the new user gets a full profile, and the edits that follow leave
        // user 1 untouched.
        JsonObject u = server.find("users", "uid", "1").deepCopy();
        u.addProperty("uid", uid);
        // The mobile number ends with the uid, which keeps it distinct for each added user.
        u.addProperty("mobile", "139000000" + uid);
        u.addProperty("nickname", "队员" + uid);
        u.addProperty("tid", "");
        server.table("users").add(u);
    }

    /** A team (code 4321) whose first member is its manager, the others players. */
    private static void team(String tid, String name, String... uids) {
        // Copying team 1 keeps its type, style and other fields; only id, name, code and manager
        // are replaced.
        JsonObject t = server.find("teams", "tid", "1").deepCopy();
        t.addProperty("tid", tid);
        t.addProperty("tname", name);
        t.addProperty("code", "4321");
        // With no uids the team has an empty manager and no member rows.
        t.addProperty("manager", uids.length > 0 ? uids[0] : "");
        server.table("teams").add(t);
        for (int i = 0; i < uids.length; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("tid", tid);
            m.addProperty("uid", uids[i]);
            // The first uid becomes `Manager` and every later uid `Player`, each with an empty
            // number.
            m.addProperty("identity", i == 0 ? "Manager" : "Player");
            m.addProperty("number", "");
            server.table("members").add(m);
        }
    }

    private static JsonObject member(String uid) {
        return server.find("members", "uid", uid);
    }

    /** The team page's edit button, once the page has its team and the viewer's identity. */
    private static int editButton(WBTeamDetailActivity page) {
        // The private `dialog` field is the page's loading dialog. Its visibility decides when
        // team data and the viewer's role have arrived, and only then is the button read.
        idleUntil(() -> !((Dialog) ReflectionHelpers.getField(page, "dialog")).isShowing());
        return page.findViewById(R.id.title_right_tv).getVisibility();
    }

    private static Intent detail(String tid) {
        return new Intent(app(), WBTeamDetailActivity.class).putExtra(WBConstant.INTENT_TEAMID, tid);
    }

    private static Intent squad(String tid) {
        return new Intent(app(), WBTeamSquadActivity.class).putExtra("teamid", tid);
    }

    private static ListView squadList(String tid) {
        WBTeamSquadActivity s = open(squad(tid));
        ListView lv = (ListView) s.findViewById(R.id.team_squad_listview);
        // More than one item means at least one member row has loaded after the header.
        idleUntil(() -> lv.getAdapter().getCount() > 1);
        return lv;
    }

    private static <T extends Activity> ActivityController<T> start(Intent i) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup();
    }

    /** The next started screen of that class (screens started before it are skipped). */
    private static Intent next(Class<?> cls) {
        while (true) {
            Intent i = nextStarted();
            // Intents without a component, such as implicit ones, and intents for other classes
            // are skipped until one for the requested class turns up.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
    }

    /** The row view the list's adapter makes for that position (header included). */
    private static View row(ListView lv, int position) {
        // Passing a null convert view makes the adapter inflate a new row each time. A row
        // therefore reflects the adapter's current data and is re-fetched after every change.
        return lv.getAdapter().getView(position, null, lv);
    }

    private static List<String> textsIn(View v) {
        List<String> out = new ArrayList<>();
        // Hidden subtrees are skipped, so texts in views that are not visible never count. Empty
        // texts are dropped as well.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(textsIn(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static Button button(View root, String text) {
        // Searches depth-first and returns the first button whose whole text equals the given
        // string, or null if none does.
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) return (Button) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    private static EditText edit(View root) {
        // Returns the first EditText found depth-first, or null; dialogs and the code view here
        // are expected to contain a single field.
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) root).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static Button popupButton(String text) {
        Button b = button(shadowOf(app()).getLatestPopupWindow().getContentView(), text);
        if (b == null) throw new AssertionError("no popup button " + text);
        return b;
    }

    /** Clicks an item of the popup list or grid the screen just showed. */
    private static void popupItem(int position) {
        View content = shadowOf(app()).getLatestPopupWindow().getContentView();
        // The popup's content may itself be the list. Otherwise the helper uses `pop_listview`
        // when present, else `color_gridview`.
        AbsListView list = content instanceof AbsListView ? (AbsListView) content
                : (AbsListView) content.findViewById(content.findViewById(R.id.pop_listview) != null ? R.id.pop_listview : R.id.color_gridview);
        // Waits until the adapter holds the position, because the popup's items may load after it
        // opens. The click passes the position as the item id too.
        idleUntil(() -> list.getAdapter().getCount() > position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void setting(ListView lv, int position, int option) {
        row(lv, position).findViewById(R.id.item_setting).performClick();
        popupButton(str(option)).performClick();
    }

    private static void typeCode(WBTeamCodeActivity a, String code) {
        // The code view wraps an EditText; setting its text enters the whole code at once.
        edit(a.findViewById(R.id.code_view)).setText(code);
    }

    private static void writeImage(File f) throws Exception {
        // Creates the parent directories first, since the camera output path may point into a
        // folder that does not exist yet.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Hands the camera or gallery result in, then crops it on the clip screen, as the device would. */
    private static void pickLogo(ActivityController<WBCreateEditTeamActivity> ctl, Intent request, int result, Intent data) {
        WBCreateEditTeamActivity c = ctl.get();
        // Stops the create screen before delivering results, as when another screen has covered
        // it, then restarts it after the crop screen's result.
        ctl.pause().stop();
        shadowOf(c).receiveResult(request, result, data);
        Intent clip = shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(WBClipPictureActivity.class.getName(), clip.getComponent().getClassName());
        click(open(clip), R.id.title_right_tv);
        // The crop result is delivered with `WBCaramUtils.REQUESTCODE_CLIP` as its result code.
        shadowOf(c).receiveResult(clip, WBCaramUtils.REQUESTCODE_CLIP, null);
        ctl.restart().resume();
    }

    private static void chooseArea(WBCreateEditTeamActivity c) {
        click(c, R.id.team_area_view);
        // Confirms the area picker without changing it, so the default selection shown is
        // `广东省-广州市-荔湾区`.
        ShadowDialog.getLatestDialog().findViewById(R.id.views_picker_ok).performClick();
        assertEquals("广东省-广州市-荔湾区", text(c, R.id.team_city_tv));
    }

    private static void chooseKindStyleColour(WBCreateEditTeamActivity c) {
        click(c, R.id.team_kinds_view);
        popupButton(str(R.string.caogen)).performClick();
        // Each refusal between picks shows that kind, style and colour are validated in that
        // order.
        refused(c, R.string.toast_input_team_style);
        click(c, R.id.team_style_view);
        popupItem(0);
        refused(c, R.string.toast_input_team_color);
        click(c, R.id.team_color_view);
        popupItem(0);
    }

    /** Enters the pass code on the code screen the create screen opens, and hands its result back. */
    private static void setCode(ActivityController<WBCreateEditTeamActivity> ctl, String code) {
        WBCreateEditTeamActivity c = ctl.get();
        click(c, R.id.team_code_view);
        Intent request = shadowOf(c).getNextStartedActivityForResult().intent;
        // The create screen requests the code screen with `team_code` 1.
        assertEquals(1, request.getIntExtra("team_code", 0));
        WBTeamCodeActivity codeScreen = open(request);
        typeCode(codeScreen, code);
        click(codeScreen, R.id.title_right_tv);
        // The code screen finishes itself once a four-digit code is confirmed.
        assertTrue(codeScreen.isFinishing());
        ctl.pause();
        // The result is delivered between pause and resume, with `WBCreateEditTeamActivity.RESULT`
        // as the code, so the screen shows the new code when it resumes.
        shadowOf(c).receiveResult(request, WBCreateEditTeamActivity.RESULT, null);
        ctl.resume();
    }

    private static void refused(WBCreateEditTeamActivity c, int toast) {
        // Tries to save and requires the latest toast to be the expected refusal, which proves the
        // form was not submitted.
        click(c, R.id.title_right_tv);
        assertEquals(str(toast), lastToast());
    }
}
