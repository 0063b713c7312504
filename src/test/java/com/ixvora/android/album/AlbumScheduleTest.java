/*
 * Drives the team album, home court, schedule, team event and share screens under Robolectric for
 * users in different roles, checking what each may see or change and what the server tables hold
 * afterwards. Pictures acts as the device gallery: devicePictures writes small JPEGs, records
 * their paths in the static PATHS list and registers the provider under the "media" authority, so
 * the gallery screen's query lists them as "_data" rows. Tests often add rows to the server's
 * teamPhotos or teamEvents tables before opening a screen, then wait with idleUntil for texts or
 * rows, because lists fill from server replies. Helpers find rows by text even when they are not
 * laid out, read popup buttons, count a user's photos and format dates relative to today.
 */
package com.ixvora.android.album;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixvora.android.AppTestBase;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBMainActivity;
import com.ixvora.android.activitys.commons.WBImageViewActivity;
import com.ixvora.android.activitys.commons.WBShareHTML5Activity;
import com.ixvora.android.activitys.teams.WBCreateEditTeamActiveActivity;
import com.ixvora.android.activitys.teams.WBTeamActiveLocationActivity;
import com.ixvora.android.activitys.teams.WBTeamAlbumActivity;
import com.ixvora.android.activitys.teams.WBTeamAlbumAddActivity;
import com.ixvora.android.activitys.teams.WBTeamHomeActivity;
import com.ixvora.android.activitys.teams.WBTeamScheduleActivity;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.imageselected.CustomGalleryActivity;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;
import com.ixvora.android.datastruts.WBBaseGroupItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class AlbumScheduleTest extends AppTestBase {

    /** The device's pictures, as MediaStore lists them to the gallery. */
    public static class Pictures extends ContentProvider {
        /**
         * Shared between devicePictures, which refills it, and query, which lists it; it is static
         * because Robolectric creates the provider itself.
         */
        static final List<String> PATHS = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection and sort order and always returns the single "_data"
         * column with one row per path, in insertion order.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            for (String path : PATHS) c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void memberAddsGalleryPhotosAndAlbumShowsThemByDayAndUploader() throws Exception {
        login("5");
        // The whole nickname, comma included, must still show as one uploader row.
        server.find("users", "uid", "7").addProperty("nickname", "老王,7号");   // a comma in a nickname
        for (int i = 0; i < 2; i++) {
            // Two copies of photo 1, uploaded by uid 7 today at 08:00, so that uploader's grid for
            // today must hold exactly 2 pictures.
            JsonObject p = server.find("teamPhotos", "picId", "1").deepCopy();
            p.addProperty("picId", server.nextId("teamPhotos"));
            p.addProperty("uid", "7");
            p.addProperty("createDate", day(0) + " 08:00:00");
            server.table("teamPhotos").add(p);
        }
        WBTeamAlbumActivity album = open(WBTeamAlbumActivity.class, extra("teamid", "1"));
        awaitRow(album, R.id.team_album_listview, "老张");
        assertEquals(View.VISIBLE, album.findViewById(R.id.add_album_view).getVisibility());
        View wang = awaitRow(album, R.id.team_album_listview, "老王,7号");
        assertEquals(2, ((AdapterView<?>) wang.findViewById(R.id.team_album_imagegridview)).getCount());

        devicePictures(2);
        click(album, R.id.team_album_add);
        popupButton(app().getString(R.string.pop_attach_take_pic)).performClick();
        Intent galleryIntent = nextStarted();
        CustomGalleryActivity gallery = open(galleryIntent);
        AdapterView<?> grid = gallery.findViewById(R.id.views_gallery_grid);
        // Ticks the first two device pictures; the result lists exactly those 2 paths under
        // "all_path".
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        click(gallery, R.id.views_gallery_ok);
        Intent picked = shadowOf(gallery).getResultIntent();
        assertEquals(2, picked.getStringArrayExtra("all_path").length);

        // Handing the gallery result to the album starts the add screen, whose grid has 3 cells:
        // the 2 pictures plus the add cell.
        shadowOf(album).receiveResult(galleryIntent, Activity.RESULT_OK, picked);
        Intent addIntent = nextStarted();
        WBTeamAlbumAddActivity add = open(addIntent);
        assertEquals(3, ((AdapterView<?>) add.findViewById(R.id.add_team_album)).getCount());
        click(add, R.id.title_right_tv);
        // The upload ends when the add screen finishes, after which the server holds 2 photos by
        // uid 5.
        idleUntil(add::isFinishing);
        assertEquals(2, photosOf("5"));

        // Even a cancelled result from the add screen leads the album to show the logged-in user's
        // new row with both pictures.
        shadowOf(album).receiveResult(addIntent, Activity.RESULT_CANCELED, null);
        View mine = awaitRow(album, R.id.team_album_listview, "阿强");
        assertEquals(2, ((AdapterView<?>) mine.findViewById(R.id.team_album_imagegridview)).getCount());
    }

    @Test
    public void managerDeletesAnotherMembersPhoto() {
        login("1");
        WBTeamAlbumActivity album = open(WBTeamAlbumActivity.class, extra("teamid", "1"));
        idleUntil(() -> album.findViewById(R.id.add_album_view).getVisibility() == View.VISIBLE);
        // A row with one photo has a single_image view instead of a grid; clicking it opens the
        // viewer.
        awaitRow(album, R.id.team_album_listview, "大刘").findViewById(R.id.single_image).performClick();
        WBImageViewActivity viewer = open(nextStarted());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.delete).getVisibility());
        click(viewer, R.id.delete);
        // Deleting asks for confirmation; only the positive button removes photo 3 on the server
        // and finishes the viewer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(viewer::isFinishing);
        assertNull(server.find("teamPhotos", "picId", "3"));
    }

    @Test
    public void captainAddsHomeCourtFoundByPlaceSearchAndDeletesItByLongPress() {
        login("4");
        WBTeamHomeActivity home = open(WBTeamHomeActivity.class, extra(WBConstant.INTENT_TEAMID, "1"));
        showsText(home, "深圳湾体育中心");
        // The add button shows up only after the screen has loaded, so the test waits before
        // clicking it.
        idleUntil(() -> home.findViewById(R.id.fabButton).getVisibility() == View.VISIBLE);
        click(home, R.id.fabButton);
        Intent searchIntent = nextStarted();
        WBTeamActiveLocationActivity search = open(searchIntent);
        showsText(search, "南山文体中心篮球馆");
        type(search, R.id.search_key, "宝安");
        click(search, R.id.search_btn);
        // The search result replaces the default list, so the test waits until the default place
        // has gone before choosing position 1.
        idleUntil(() -> !texts(search).contains("南山文体中心篮球馆"));
        ListView places = search.findViewById(R.id.create_team_home);
        places.performItemClick(null, 1, 1);
        idleUntil(search::isFinishing);
        JsonObject court = server.find("teamCourts", "name", "宝安体育馆");
        // Choosing a place saves it on the server as a court of team 1 and finishes the search
        // screen.
        assertEquals("1", court.get("tid").getAsString());

        shadowOf(home).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        awaitRow(home, R.id.team_home_listview, "宝安体育馆");
        ListView courts = home.findViewById(R.id.team_home_listview);
        // Calls the long-click listener directly for position 2, the row of the new court.
        courts.getOnItemLongClickListener().onItemLongClick(courts, null, 2, 2);
        popupButton(app().getString(R.string.delete)).performClick();
        idleUntil(() -> server.find("teamCourts", "name", "宝安体育馆") == null);
        idleUntil(() -> row(courts, "宝安体育馆") == null);
    }

    @Test
    public void scheduleShowsMatchesAndEventsByDayFromTodayAndPullsPagesBeforeAndAfter() {
        login("1");
        WBTeamScheduleActivity schedule = open(WBTeamScheduleActivity.class, extra("teamid", "1"));
        showsText(schedule, "闪电队");
        ListView matches = schedule.findViewById(R.id.team_schedule_listview);
        // The row after the first visible one is today's match; it opens the match page with
        // h5flag 3 and its weid.
        matches.performItemClick(null, matches.getFirstVisiblePosition() + 1, 0);   // today's match
        Intent match = nextStarted();
        assertEquals(3, match.getIntExtra("h5flag", 0));
        assertEquals("C1013", match.getStringExtra("weid"));
        click(schedule, R.id.team_activite_button);
        showsText(schedule, "投篮专项训练");   // scrolled to the first day from today
        ListView list = schedule.findViewById(R.id.team_schedule_listview);
        // The event tab scrolls so that the first visible position is 2; position 3 is then that
        // day's event, opened in the share page with h5flag 2.
        assertEquals(2, list.getFirstVisiblePosition());
        list.performItemClick(null, 3, 3);
        Intent share = nextStarted();
        assertEquals(WBShareHTML5Activity.class.getName(), share.getComponent().getClassName());
        assertEquals(2, share.getIntExtra("h5flag", 0));
        assertEquals("2", share.getStringExtra("war_teid"));

        // one event a day for team 5, from 15 days back to 15 days on
        for (int d = -15; d <= 15; d++) {
            JsonObject e = new JsonObject();
            e.addProperty("teid", server.nextId("teamEvents"));
            e.addProperty("tid", "5");
            e.addProperty("content", "训练" + d);
            e.addProperty("date", day(d) + " 19:00:00");
            e.addProperty("location", "宝安体育馆");
            server.table("teamEvents").add(e);
        }
        WBTeamScheduleActivity other = open(WBTeamScheduleActivity.class, extra("teamid", "5"));
        click(other, R.id.team_activite_button);
        ListView rows = other.findViewById(R.id.team_schedule_listview);
        idleUntil(() -> rows.getCount() == 40);   // days -10..+9, a header and a row each
        // The first item is the header of the day ten days back, so the first load covers 20 days.
        assertEquals(day(-10), ((WBBaseGroupItem) rows.getItemAtPosition(0)).object);
        other.onRefresh(SwipyRefreshLayoutDirection.TOP);
        // A pull at the top adds days -15..-11, 5 days of a header and a row each: 40 + 10 = 50.
        idleUntil(() -> rows.getCount() == 50);
        other.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        // A pull at the bottom adds days +10..+15, 6 days: 50 + 12 = 62. A second pull at the top
        // finds nothing earlier and shows the no-more-data toast.
        idleUntil(() -> rows.getCount() == 62);
        other.onRefresh(SwipyRefreshLayoutDirection.TOP);
        awaitToast(app().getString(R.string.toast_nomoredata));
    }

    @Test
    public void managerCreatesEditsAndDeletesTeamEventRefusingMissingFields() throws Exception {
        login("3");
        WBCreateEditTeamActiveActivity create = open(WBCreateEditTeamActiveActivity.class, extra("teamid", "2"));
        // Missing fields are refused on the screen, in this order: theme, time, location.
        click(create, R.id.title_right_tv);
        assertEquals(app().getString(R.string.error_active_theme), lastToast());
        type(create, R.id.active_theme_edit, "友谊赛热身");
        click(create, R.id.title_right_tv);
        assertEquals(app().getString(R.string.error_active_time), lastToast());
        click(create, R.id.active_time_view);
        // Confirms the time picker with its default value.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.views_pop_ok).performClick();
        click(create, R.id.title_right_tv);
        assertEquals(app().getString(R.string.error_active_location), lastToast());
        click(create, R.id.active_location_view);
        Intent placeIntent = nextStarted();
        WBTeamActiveLocationActivity place = open(placeIntent);
        showsText(place, "南山文体中心篮球馆");
        ((ListView) place.findViewById(R.id.create_team_home)).performItemClick(null, 1, 1);
        shadowOf(create).receiveResult(placeIntent, Activity.RESULT_OK, shadowOf(place).getResultIntent());
        click(create, R.id.title_right_tv);

        Intent shareIntent = nextStarted();
        // Saving a new event opens the share page with h5flag 1, and the server keeps the chosen
        // place.
        assertEquals(1, shareIntent.getIntExtra("h5flag", 0));
        JsonObject stored = server.find("teamEvents", "content", "友谊赛热身");
        assertEquals("南山文体中心篮球馆", stored.get("location").getAsString());
        String teid = stored.get("teid").getAsString();

        WBShareHTML5Activity share = open(shareIntent);
        assertTrue(texts(share).contains("友谊赛热身"));
        // page fetches the URL the WebView last loaded, so the check covers what the page shows
        // and not only its address.
        assertTrue(page(shadowOf((WebView) share.findViewById(R.id.web_view)).getLastLoadedUrl()).contains("南山文体中心篮球馆"));
        // The edit button appears only after the page has loaded.
        idleUntil(() -> share.findViewById(R.id.title_right_tv).getVisibility() == View.VISIBLE);
        click(share, R.id.title_right_tv);
        Intent editIntent = nextStarted();
        WBCreateEditTeamActiveActivity edit = open(editIntent);
        type(edit, R.id.active_theme_edit, "友谊赛改期");
        click(edit, R.id.title_right_tv);
        idleUntil(() -> server.find("teamEvents", "content", "友谊赛改期") != null);
        // Saving an edit also opens the share page with h5flag 1.
        assertEquals(1, nextStarted().getIntExtra("h5flag", 0));

        WBTeamScheduleActivity schedule = open(WBTeamScheduleActivity.class, extra("teamid", "2"));
        click(schedule, R.id.team_activite_button);
        showsText(schedule, "友谊赛改期");
        // The team tab of main lists the edited event as well.
        WBMainActivity main = open(WBMainActivity.class, null);   // the team tab
        ListView tab = main.findViewById(R.id.team_schedule_listview);
        idleUntil(() -> row(tab, "友谊赛改期") != null);

        WBCreateEditTeamActiveActivity again = open(editIntent);
        click(again, R.id.delete_active_btn);
        idleUntil(again::isFinishing);
        // Deleting finishes the screen with result code 100 and removes the event on the server.
        assertEquals(100, shadowOf(again).getResultCode());
        assertNull(server.find("teamEvents", "teid", teid));
        // The same edit intent still opens the screen, but the server refuses to save an event
        // that is gone.
        click(open(editIntent), R.id.title_right_tv);   // saving a deleted event is refused
        awaitToast("活动不存在");
    }

    @Test
    public void sharePageShowsMatchAndNewsUnderTheirTitles() throws Exception {
        login("5");
        Intent match = new Intent();
        match.putExtra("h5flag", 3);
        match.putExtra("weid", "C1013");
        match.putExtra("title", "城市篮球联赛-小组赛");
        match.putExtra("content", "飞虎队VS闪电队");
        WBShareHTML5Activity m = open(WBShareHTML5Activity.class, match);
        assertTrue(texts(m).contains("城市篮球联赛-小组赛"));
        // Both the match page (h5flag 3, weid) and the news page (h5flag 4, war_newsId) show their
        // title extra in the title bar, and their pages carry the content.
        assertTrue(page(shadowOf((WebView) m.findViewById(R.id.web_view)).getLastLoadedUrl()).contains("闪电队"));

        Intent news = new Intent();
        news.putExtra("h5flag", 4);
        news.putExtra("war_newsId", "N1012");
        news.putExtra("title", "城市篮球联赛");
        news.putExtra("content", "A组次轮：闪电队扳回一城");
        WBShareHTML5Activity n = open(WBShareHTML5Activity.class, news);
        assertTrue(texts(n).contains("城市篮球联赛"));
        assertTrue(page(shadowOf((WebView) n.findViewById(R.id.web_view)).getLastLoadedUrl()).contains("81比74"));
    }

    @Test
    public void playerCannotDeleteOthersPhotosNorEditTeamEvents() {
        login("6");
        WBTeamAlbumActivity album = open(WBTeamAlbumActivity.class, extra("teamid", "1"));
        idleUntil(() -> album.findViewById(R.id.add_album_view).getVisibility() == View.VISIBLE);
        View row = awaitRow(album, R.id.team_album_listview, "老张");
        ((AdapterView<?>) row.findViewById(R.id.team_album_imagegridview)).performItemClick(null, 0, 0);
        Intent photo = nextStarted();
        WBImageViewActivity viewer = open(photo);
        // A player sees no delete button for another member's photo.
        assertEquals(View.GONE, viewer.findViewById(R.id.delete).getVisibility());
        // a photo tapped before the user's identity came: the viewer opens, with no delete
        photo.putExtra("identity", (java.io.Serializable) null);
        // With the identity extra null, the viewer still opens and shows no delete button.
        assertEquals(View.GONE, ((WBImageViewActivity) open(photo)).findViewById(R.id.delete).getVisibility());

        WBTeamScheduleActivity schedule = open(WBTeamScheduleActivity.class, extra("teamid", "1"));
        click(schedule, R.id.team_activite_button);
        showsText(schedule, "投篮专项训练");
        ((ListView) schedule.findViewById(R.id.team_schedule_listview)).performItemClick(null, 3, 3);
        WBShareHTML5Activity share = open(nextStarted());
        // Idles first, so that a button appearing late would also be seen.
        idleFor(500);
        assertEquals(View.GONE, share.findViewById(R.id.title_right_tv).getVisibility());
    }

    @Test
    public void teamTabEmptiesWhenItsLastEventIsGone() {
        login("9");
        // Removes every event of team 5, so the one added below is its only event.
        while (server.find("teamEvents", "tid", "5") != null) {
            server.table("teamEvents").remove(server.find("teamEvents", "tid", "5"));
        }
        JsonObject e = new JsonObject();
        e.addProperty("teid", server.nextId("teamEvents"));
        e.addProperty("tid", "5");
        e.addProperty("content", "周末约球");
        e.addProperty("date", day(1) + " 19:00:00");
        server.table("teamEvents").add(e);
        ActivityController<WBMainActivity> mc = Robolectric.buildActivity(WBMainActivity.class).setup();
        ListView tab = mc.get().findViewById(R.id.team_schedule_listview);
        idleUntil(() -> row(tab, "周末约球") != null);
        server.table("teamEvents").remove(e);
        // Pausing and resuming main reloads the tab, which now gets no events from the server.
        mc.pause().resume();
        idleUntil(() -> row(tab, "周末约球") == null);
        assertEquals(1, tab.getAdapter().getCount());   // the header alone, no footer
    }

    @Test
    public void galleryLetsTickOnlyWhatIsLeftOfNine() throws Exception {
        login("5");
        ArrayList<String> held = new ArrayList<>();
        // Seven pictures are already held, so only 2 of the 9 remain free.
        for (int i = 0; i < 7; i++) held.add("/held/" + i + ".jpg");
        Intent extras = new Intent();
        extras.putStringArrayListExtra("addalbum", held);
        extras.putExtra("teamid", "1");
        WBTeamAlbumAddActivity add = open(WBTeamAlbumAddActivity.class, extras);
        AdapterView<?> cells = add.findViewById(R.id.add_team_album);
        cells.performItemClick(null, 7, 7);   // the add cell
        popupButton(app().getString(R.string.pop_attach_take_pic)).performClick();
        Intent galleryIntent = nextStarted();
        // Position 7, just after the held pictures, is the add cell; the gallery is told 7 are
        // already selected.
        assertEquals(7, galleryIntent.getIntExtra("hasselected", 0));

        devicePictures(3);
        CustomGalleryActivity gallery = open(galleryIntent);
        AdapterView<?> grid = gallery.findViewById(R.id.views_gallery_grid);
        for (int i = 0; i < 3; i++) grid.performItemClick(null, i, i);
        // The third tick is refused, and the toast names the 2 pictures still allowed.
        assertEquals(app().getString(R.string.views_gallery_max, 2), lastToast());
        click(gallery, R.id.views_gallery_ok);
        shadowOf(add).receiveResult(galleryIntent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        // With 9 pictures the add cell is dropped; deleting one brings it back, so the count stays
        // 9.
        assertEquals(9, cells.getCount());   // 9 pictures, no add cell
        cells.performItemClick(null, 8, 8);   // a picture: only delete is offered
        popupButton(app().getString(R.string.delete)).performClick();
        assertEquals(9, cells.getCount());   // 8 pictures and the add cell again
    }

    // ---- helpers ----

    private static Intent extra(String key, String value) {
        Intent i = new Intent();
        i.putExtra(key, value);
        return i;
    }

    private static void showsText(Activity a, String text) {
        idleUntil(() -> texts(a).contains(text));
    }

    /** The row of the list that shows the text, laid out or not, or null. */
    private static View row(ListView list, String text) {
        // Asks the adapter for each row with no view to reuse, so rows off screen are found too;
        // the list or its adapter may still be null while loading.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            View row = list.getAdapter().getView(i, null, list);
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return row;
        }
        return null;
    }

    private static View awaitRow(Activity a, int listId, String text) {
        View[] row = new View[1];
        // The one-element array lets the lambda hand the found row back to the caller.
        idleUntil(() -> (row[0] = row((ListView) a.findViewById(listId), text)) != null);
        return row[0];
    }

    private static Button popupButton(String text) {
        ViewGroup content = (ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView();
        ArrayList<View> all = new ArrayList<>();
        // findViewsWithText matches by contained text, ignoring case; the first match is taken as
        // the button.
        content.findViewsWithText(all, text, View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no button " + text, all.isEmpty());
        return (Button) all.get(0);
    }

    private static void devicePictures(int n) throws Exception {
        // Clearing first means each call replaces the pictures of any earlier call.
        Pictures.PATHS.clear();
        for (int i = 0; i < n; i++) {
            File f = File.createTempFile("pic", ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Pictures.PATHS.add(f.getAbsolutePath());
        }
        // Registers the provider under the "media" authority that MediaStore content URIs use.
        Robolectric.setupContentProvider(Pictures.class, "media");
    }

    private static int photosOf(String uid) {
        int n = 0;
        for (int i = 0; i < server.table("teamPhotos").size(); i++) {
            // Counts the rows of teamPhotos whose uid equals the given one, read through each
            // row's JSON object.
            if (uid.equals(server.table("teamPhotos").get(i).getAsJsonObject().get("uid").getAsString())) n++;
        }
        return n;
    }

    private static String day(int offset) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, offset);
        // Today's date moved by offset days in local time, formatted yyyy-MM-dd as the server rows
        // store it.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter makes next() return the whole body of the URL in one token.
            return s.useDelimiter("\\A").next();
        }
    }
}
