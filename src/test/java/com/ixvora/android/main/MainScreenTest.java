/*
 * Robolectric tests that drive the main screen and the screens it leads to, working against the
 * `server` object and helpers inherited from AppTestBase. The flows covered are the tab bar and
 * message badge, the app-update download, the "me" tab, logout, profile editing, real-name
 * certification and push notifications. Each test follows the same pattern: it seeds data through
 * `login` and `server`, opens activities and clicks views, then polls with `idleUntil` until the
 * asynchronous result appears. Only then does it assert on views, started intents, toasts or
 * server rows. The `popupClick` and `pickPicture` helpers script the bottom popup menus and the
 * gallery-then-crop picture flow that several tests share.
 */
package com.ixvora.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.ixvora.android.AppTestBase;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBClipPictureActivity;
import com.ixvora.android.activitys.WBMainActivity;
import com.ixvora.android.activitys.WBWelcomeActivity;
import com.ixvora.android.activitys.commons.WBSystemSettingActivity;
import com.ixvora.android.activitys.messages.WBMessagesActivity;
import com.ixvora.android.activitys.userinfos.WBLoginActivity;
import com.ixvora.android.activitys.userinfos.WBMyOrdersActivity;
import com.ixvora.android.activitys.userinfos.WBMyWalletActivity;
import com.ixvora.android.activitys.userinfos.WBRealNameSeriouslyActivity;
import com.ixvora.android.activitys.userinfos.WBUserInfoEditActivity;
import com.ixvora.android.bean.WBUserProfileBean;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.loadingview.NumberProgressBar;
import com.ixvora.android.fragments.WBEventFragment;
import com.ixvora.android.fragments.WBMyInfoFragment;
import com.ixvora.android.fragments.WBTeamFragment;
import com.ixvora.android.uploadversion.UpdateService;
import com.telvanex.sharedpreferences.SFSSharedpreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class MainScreenTest extends AppTestBase {

    /**
     * Walks the main screen's tab bar and message badge, then the two-press back exit. The badge
     * changes only after the screen has fetched messages, so every badge check polls the
     * drawable's resource id instead of reading it once.
     */
    @Test
    public void mainScreenBuildsTabsShowsBadgeOpensMessagesAndLeavesOnBackTwice() {
        login("1");
        // The message is added for user 1 before the screen opens, so the first badge fetch finds
        // something unread and the icon is expected to settle on `title_message`.
        server.addMessage("1", "CompleteInfo", "欢迎", "内容", "");
        WBMainActivity main = open(WBMainActivity.class, null);
        LinearLayout bottom = (LinearLayout) main.findViewById(R.id.bottom_view);
        // The bottom bar must hold exactly three tab views, and the loop that follows requires
        // each of them to show its icon.
        assertEquals(3, bottom.getChildCount());
        assertTrue(texts(main).containsAll(java.util.Arrays.asList("球队", "赛事", "我的")));
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, bottom.getChildAt(i).findViewById(R.id.bottom_view_icon).getVisibility());
        }
        assertTrue(shown(main, WBTeamFragment.class));
        ImageView badge = (ImageView) main.findViewById(R.id.message_tip_icon);
        // The badge drawable is replaced once the message count arrives, so the test polls until
        // Robolectric reports it was created from `title_message`.
        idleUntil(() -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.mipmap.title_message);

        click(main, R.id.tab_bottom_event);
        assertTrue(shown(main, WBEventFragment.class));
        assertFalse(shown(main, WBTeamFragment.class));
        click(main, R.id.tab_bottom_my);
        assertTrue(shown(main, WBMyInfoFragment.class));
        // On the "my" tab the message entry point is hidden rather than disabled.
        assertEquals(View.GONE, main.findViewById(R.id.message_tip).getVisibility());
        click(main, R.id.tab_bottom_team);
        assertTrue(shown(main, WBTeamFragment.class));

        // Clears activities started earlier, so the intent `nextStarted` returns next is the one
        // fired by the badge click.
        shadowOf(app()).clearNextStartedActivities();
        click(main, R.id.message_tip);
        Intent messages = nextStarted();
        assertEquals(WBMessagesActivity.class.getName(), messages.getComponent().getClassName());
        // Marks the message read on the server before handing back the messages screen's result.
        // Returning from that screen is then expected to refresh the badge to `title_unmessage`,
        // even though the result code is `RESULT_CANCELED` and no data is attached.
        server.find("messages", "uid", "1").addProperty("read", true);
        shadowOf(main).receiveResult(messages, Activity.RESULT_CANCELED, null);
        idleUntil(() -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.mipmap.title_unmessage);

        // The first back press only warns with a toast and keeps the activity alive. The second
        // press is the one that finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", lastToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * Follows the update offer from the dialog through `UpdateService`, then reruns that service
     * under a size mismatch, no network and no external storage. Each rerun builds a new service
     * from the same start intent, with a new start id.
     */
    @Test
    public void appUpdateDownloadsTheServedFileAndAsksToInstall() {
        login("1");
        WBMainActivity main = open(WBMainActivity.class, null);
        // The offer dialog appears after an asynchronous version check, so the test waits both for
        // a dialog and for its message view to exist before reading the text.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.message) != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) offer.findViewById(R.id.message)).getText().toString().contains("修复已知问题"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda store the intent it polled for, since a lambda may
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(app()).getNextStartedService()) != null);
        Intent start = started[0];
        // Resolving the intent through the package manager checks the target service as the system
        // would, without depending on how the intent names its component.
        ResolveInfo ri = app().getPackageManager().resolveService(start, 0);
        assertEquals(UpdateService.class.getName(), ri.serviceInfo.name);
        // The announced size travels as a `Long` extra; the mismatch case further down overwrites
        // it with `10L`.
        assertTrue(start.getExtras().get("length") instanceof Long);

        // The service checks external storage first, so it is marked mounted before the download
        // runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // `startCommand(0, 1)` passes no flags and start id 1. The runs that follow use ids 2, 3
        // and 4, so each is a fresh start.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.findViewById(R.id.download) instanceof NumberProgressBar);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must have the 4096 bytes the server serves, and it must be offered
        // for install as a package archive.
        assertEquals(4096, new File(install.getData().getPath()).length());
        assertFalse(progress.isShowing());

        // a file that does not match the announced size is not offered for install
        start.putExtra("length", 10L);
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 2);
        awaitToast("文件不完整，请退出后再次更新");
        assertNull(shadowOf(app()).getNextStartedActivity());

        // no network: the progress dialog goes away; no storage: a toast, and no dialog
        offline(true);
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Resets Robolectric's record of the latest dialog, so the null check after the no-storage
        // run proves that run opened no dialog at all.
        ShadowDialog.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 4);
        assertEquals("内存卡不可用,请检查!", lastToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Seeds one order and a 3 KB cache file, then checks the "me" tab's profile, order tip and
     * cache size. It then clears the cache and follows each row the tab opens.
     */
    @Test
    public void meTabShowsProfileTipsCacheAndOpensItsRows() throws Exception {
        login("1");
        // An `EVENT` order for user 1 is what makes the first order tip visible while the second
        // stays gone.
        server.newOrder("1", WBConstant.EVENT, 100, "w1");
        File junk = new File(app().getCacheDir(), "junk.bin");
        FileOutputStream out = new FileOutputStream(junk);
        // Writes 3 × 1024 zero bytes into the cache directory, so the reported size cannot be
        // `0.0KB` until the cache is cleared.
        out.write(new byte[3 * 1024]);
        out.close();
        WBMainActivity main = open(WBMainActivity.class, null);
        click(main, R.id.tab_bottom_my);
        idleUntil(() -> "老张".equals(text(main, R.id.my_name)));
        assertEquals("飞虎队", text(main, R.id.my_team));
        idleUntil(() -> main.findViewById(R.id.order1_tip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.order2_tip).getVisibility());
        assertTrue(text(main, R.id.cache_size).endsWith("KB"));
        assertFalse(text(main, R.id.cache_size).equals("0.0KB"));

        // Clearing must delete files in the cache directory, not just reset the label: the junk
        // file is checked afterwards.
        click(main, R.id.clear_cache_view);
        assertEquals("0.0KB", text(main, R.id.cache_size));
        assertEquals("缓存已清除", lastToast());
        assertFalse(junk.exists());

        // Drops earlier starts so each following `nextStarted` call pairs with the click just
        // before it.
        shadowOf(app()).clearNextStartedActivities();
        click(main, R.id.contract_view);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The contact row only dials; it passes the number in a `tel:` URI with `ACTION_DIAL` and
        // does not place the call.
        assertEquals("tel:01055501000", dial.getDataString());
        click(main, R.id.my_wallet_view);
        assertEquals(WBMyWalletActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.order1);
        Intent orders = nextStarted();
        assertEquals(WBMyOrdersActivity.class.getName(), orders.getComponent().getClassName());
        // The first order row opens the orders screen with `orderAction` set to `Event`, matching
        // the `EVENT` order seeded above.
        assertEquals("Event", orders.getStringExtra("orderAction"));
        click(main, R.id.system_view);
        assertEquals(WBSystemSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Logs out from system settings, then checks that the server dropped the token and the stored
     * token is empty. Finally it checks that a later start of the welcome screen routes to login.
     */
    @Test
    public void logoutClearsTheSessionAndTheNextStartGoesToLogin() {
        // The first-start flag is turned off so the welcome screen skips the guide and routes on
        // the session alone.
        SFSSharedpreferences.put(app(), WBConstant.SP_ISFIRST, false);
        String token = login("3");
        WBSystemSettingActivity settings = open(WBSystemSettingActivity.class, null);
        click(settings, R.id.setting_logout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = nextStarted();
        assertEquals(WBLoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(server.tokens.containsKey(token));
        assertEquals("", SFSSharedpreferences.get(app(), WBConstant.SP_TOKEN, ""));

        open(WBWelcomeActivity.class, null);
        // Idles 1100 ms to get past the welcome screen's delay before it starts its next screen,
        // the same wait WelcomeTest uses.
        idleFor(1100);
        assertEquals(WBLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Edits user 5's picture, nickname, gender and age, leaves the team and saves. It then checks
     * the stored user row and the refreshed "me" tab.
     */
    @Test
    public void editProfileSavesAndMeTabShowsItAndAMemberLeavesTheTeam() {
        login("5");
        // The main screen is built through a controller so it can be paused and resumed later,
        // which is how the edited profile is made to show.
        ActivityController<WBMainActivity> mc = Robolectric.buildActivity(WBMainActivity.class).setup();
        WBMainActivity main = mc.get();
        click(main, R.id.tab_bottom_my);
        idleUntil(() -> "阿强".equals(text(main, R.id.my_name)));
        shadowOf(app()).clearNextStartedActivities();
        click(main, R.id.title_right_tv);
        ActivityController<WBUserInfoEditActivity> ec =
                Robolectric.buildActivity(WBUserInfoEditActivity.class, nextStarted()).setup();
        WBUserInfoEditActivity edit = ec.get();
        // The leave-team button appears only after the edit screen has loaded the user's team
        // role; user 5 is expected to be a member who may leave.
        idleUntil(() -> edit.findViewById(R.id.outTeam).getVisibility() == View.VISIBLE);

        pickPicture(edit, R.id.my_icon, "从相册选择");
        // Pausing and resuming the edit screen replays what happens on return from the crop
        // screen, before the next fields are filled in.
        ec.pause().resume();
        type(edit, R.id.my_nickName_edit, "强哥");
        click(edit, R.id.my_gender_view);
        popupClick("女");
        click(edit, R.id.my_age_view);
        ListView ages = (ListView) shadowOf(app()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_listview);
        // Picks list position 1, whose label is `18-25岁`; the save further down is expected to
        // store it as `ageId` `2`.
        ages.performItemClick(null, 1, 1);
        assertEquals("18-25岁", text(edit, R.id.my_age));

        click(edit, R.id.outTeam);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Leaving takes effect on the server at once, not on save: the button disappears and user
        // 5's member row is gone before the profile is saved.
        idleUntil(() -> edit.findViewById(R.id.outTeam).getVisibility() == View.GONE);
        assertNull(server.find("members", "uid", "5"));

        click(edit, R.id.title_right_tv);
        idleUntil(edit::isFinishing);
        JsonObject u = server.find("users", "uid", "5");
        assertEquals("强哥", u.get("nickname").getAsString());
        assertEquals("F", u.get("gender").getAsString());
        assertEquals("2", u.get("ageId").getAsString());
        // The head image is saved as a server path under `account/files/`, showing that the
        // cropped picture was uploaded before the profile was saved.
        assertTrue(u.get("headImg").getAsString().contains("account/files/"));

        // Cycling the main screen's lifecycle makes the "me" tab reload. After leaving the team,
        // the team label is hidden rather than emptied.
        mc.pause().resume();
        idleUntil(() -> "强哥".equals(text(main, R.id.my_name)));
        assertEquals("18-25岁", text(main, R.id.my_age));
        assertEquals(View.GONE, main.findViewById(R.id.my_team).getVisibility());
    }

    /**
     * Opens the edit screen with a locally built profile for user 3 and checks two refusals. A
     * one-character nickname is refused by the screen itself; a nickname another user already has
     * is refused by the server. The leave-team button stays hidden for this user.
     */
    @Test
    public void editProfileRefusesBadNicknamesAndAManagerCannotLeave() {
        login("3");
        WBUserProfileBean me = new WBUserProfileBean();
        me.setNickname("小李");
        me.setGender("M");
        me.setTid("2");
        me.setCertifyStatus("No");
        WBUserInfoEditActivity edit = open(WBUserInfoEditActivity.class, new Intent().putExtra("user_info", me));
        // The edit screen shows a loading dialog while it fetches; checks wait until that dialog
        // is dismissed.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, edit.findViewById(R.id.outTeam).getVisibility());

        // One character fails the 2-to-10 length check locally, so a toast appears right away and
        // no request is sent.
        type(edit, R.id.my_nickName_edit, "李");
        click(edit, R.id.title_right_tv);
        assertEquals("昵称长度应为2至10位", lastToast());
        // The nickname of user 1 already exists on the server, so the save fails remotely. The
        // screen stays open and user 3 keeps the nickname `小李`.
        type(edit, R.id.my_nickName_edit, "老张");
        click(edit, R.id.title_right_tv);
        awaitToast("该昵称已存在");
        assertFalse(edit.isFinishing());
        assertEquals("小李", server.find("users", "uid", "3").get("nickname").getAsString());
    }

    @Test
    public void realNameCheckRefusesAWrongNumberSendsTheCardAndShowsItBack() {
        login("6");
        WBRealNameSeriouslyActivity a = open(WBRealNameSeriouslyActivity.class,
                new Intent().putExtra("certifyStatus", "No"));
        click(a, R.id.card_kinds);
        // Choosing the passport entry is what later makes the stored `cardType` equal `PassPort`.
        popupClick("护照");
        type(a, R.id.truename, "周小明");
        type(a, R.id.card_no, "E1234567");
        // The photo is checked before the card number, so the first refusal concerns the missing
        // picture even though a number was typed.
        click(a, R.id.upload_certify);
        assertEquals("请上传证件照片", lastToast());

        pickPicture(a, R.id.card_tip, "从相册选择");
        assertEquals(View.VISIBLE, a.findViewById(R.id.card_image).getVisibility());
        // `E123-567` has eight characters, but the hyphen breaks the letters-or-digits rule, so it
        // is refused and nothing reaches the server.
        type(a, R.id.card_no, "E123-567");
        click(a, R.id.upload_certify);
        assertEquals("证件号码应为8至18位字母或数字", lastToast());
        assertFalse(server.find("users", "uid", "6").has("certify"));

        // `E12345678` is nine letters and digits, within 8 to 18, so the upload goes through and
        // the screen finishes with `RESULT_OK`.
        type(a, R.id.card_no, "E12345678");
        click(a, R.id.upload_certify);
        idleUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject u = server.find("users", "uid", "6");
        assertEquals("Ing", u.get("certifyStatus").getAsString());
        JsonObject card = u.getAsJsonObject("certify");
        assertEquals("PassPort", card.get("cardType").getAsString());

        // Reopening with status `Ing` makes the screen fetch the stored card and fill the fields
        // read-only from it.
        WBRealNameSeriouslyActivity again = open(WBRealNameSeriouslyActivity.class,
                new Intent().putExtra("certifyStatus", "Ing"));
        idleUntil(() -> "E12345678".equals(text(again, R.id.card_no)));
        assertEquals("周小明", text(again, R.id.truename));
        assertEquals("护照", text(again, R.id.card_name));
        assertEquals("认证中", text(again, R.id.my_status));
    }

    /**
     * Delivers a push payload with task id `task-1` and message id `msg-1`, then checks the
     * notification and the feedback report. Last, it hands over a client id.
     */
    @Test
    public void pushNoticeShowsANotificationAndSendsItsFeedback() {
        PushManager.getInstance().deliver(app(), "你有一条新消息".getBytes(), "task-1", "msg-1");
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under id 100, and only after the payload has been handled, so
        // the test polls for it.
        idleUntil(() -> shadowOf(nm).getNotification(100) != null);
        Notification n = shadowOf(nm).getNotification(100);
        assertEquals("篮球约战", shadowOf(n).getContentTitle().toString());
        assertEquals("你有一条新消息", shadowOf(n).getContentText().toString());
        assertEquals("你有一条新消息", n.tickerText.toString());
        // The feedback entry joins the task id, the message id and a fixed code with slashes.
        assertTrue(PushManager.getInstance().getFeedback().contains("task-1/msg-1/90001"));
        assertEquals(WBMainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // Nothing is asserted after the client id is delivered; idling 100 ms lets its handling
        // run, so any exception it raises fails the test.
        PushManager.getInstance().deliverClientId(app(), "cid-1");
        idleFor(100);
    }

    // ---------- helpers ----------

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the state of the first attached fragment of that class. It returns false when none
     * is attached, and also when the fragment is hidden.
     */
    private static boolean shown(Activity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.isAdded() && !f.isHidden();
        }
        return false;
    }

    /** Clicks the button of that text in the bottom popup on screen. */
    private static void popupClick(String label) {
        // Only the direct children of the popup's content view are searched, so a button nested
        // deeper is not found.
        ViewGroup g = (ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            // `contentEquals` compares against the button's CharSequence text without converting
            // it to a String first.
            if (v instanceof Button && label.contentEquals(((Button) v).getText())) {
                v.performClick();
                // Idles briefly so the popup click's effects, such as starting an activity, run
                // before the caller continues.
                idleFor(50);
                return;
            }
        }
        throw new AssertionError("no popup button " + label);
    }

    /** Picks a gallery picture from the view's popup and confirms the crop, as the device would. */
    private static void pickPicture(Activity a, int id, String label) {
        // Registers a 200 × 200 PNG for the content URI, so whatever the app reads from that URI
        // through the ContentResolver is a real decodable image.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(png.toByteArray()));
        // Drops earlier starts, so `nextStarted` after the popup click yields the gallery pick
        // request.
        shadowOf(app()).clearNextStartedActivities();
        click(a, id);
        popupClick(label);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the picked URI as a gallery result; the screen is then expected to start the
        // crop screen with it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent clipIntent = nextStarted();
        assertEquals(WBClipPictureActivity.class.getName(), clipIntent.getComponent().getClassName());
        WBClipPictureActivity clip = open(clipIntent);
        click(clip, R.id.title_right_tv);
        // Passes the crop screen's own result code back to the screen that asked for the picture,
        // completing the round trip.
        shadowOf(a).receiveResult(clipIntent, shadowOf(clip).getResultCode(), null);
    }
}
