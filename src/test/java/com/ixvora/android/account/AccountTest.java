/*
 * Drives the account screens end to end under Robolectric: logging in, registering or resetting a
 * password with an SMS code, completing a profile with an avatar, keeping or ending a saved
 * session, and opening the user agreement. Each test opens an activity, types into and clicks its
 * views, follows the intent it starts, and opens that intent as the next screen. Results are
 * checked on both sides: in the server object's users table, tokens and smsCodes, and in the
 * session values saved through SFSSharedpreferences and WBApplication statics. The helpers at the
 * end set session dates, find popup buttons, pick list items and build a JPEG for the avatar
 * flows.
 */
package com.ixvora.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixvora.android.AppTestBase;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBMainActivity;
import com.ixvora.android.activitys.WBWelcomeActivity;
import com.ixvora.android.activitys.userinfos.WBLoginActivity;
import com.ixvora.android.activitys.userinfos.WBMyWalletActivity;
import com.ixvora.android.activitys.userinfos.WBPersonalHeightActivity;
import com.ixvora.android.activitys.userinfos.WBPersonalInfoActivity;
import com.ixvora.android.activitys.userinfos.WBPersonalYearActivity;
import com.ixvora.android.activitys.userinfos.WBRegisterActivity;
import com.ixvora.android.activitys.userinfos.WBSendSMSActivity;
import com.ixvora.android.activitys.userinfos.WBUserInfoEditActivity;
import com.ixvora.android.activitys.userinfos.WBUserProtrolActivity;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.bean.WBUserProfileBean;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.utils.WBAccessTokenUtils;
import com.telvanex.sharedpreferences.SFSSharedpreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.Scanner;

import javax.imageio.ImageIO;

public class AccountTest extends AppTestBase {

    // ---------- log in ----------

    @Test
    public void loginSavesSessionAndOpensMain() {
        WBLoginActivity login = open(WBLoginActivity.class, null);
        type(login, R.id.login_ed_mobile, "13800000001");
        type(login, R.id.login_ed_pwd, "123456");
        click(login, R.id.login_btn);
        assertStarted(WBMainActivity.class, nextStarted());
        // The saved token must be a key of server.tokens that maps to uid "1", which ties the
        // local session to the server's record and not just to any stored string.
        String token = (String) SFSSharedpreferences.get(app(), WBConstant.SP_TOKEN, "");
        assertEquals("1", server.tokens.get(token).get("uid").getAsString());
        assertEquals("1", SFSSharedpreferences.get(app(), WBConstant.SP_USERID, ""));
        assertEquals("13800000001", SFSSharedpreferences.get(app(), WBConstant.SP_NUMBER, ""));
        // A fresh login must leave the token in the "normal" state, the same state the session
        // test below waits for after a refresh.
        assertEquals("normal", WBAccessTokenUtils.isRefreshToken(app()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordAndSendsIncompleteToProfile() {
        WBLoginActivity login = open(WBLoginActivity.class, null);
        // Empty fields are refused on the screen itself, so the toast can be read at once; the
        // mobile is checked first, so with both fields empty only the mobile message shows.
        click(login, R.id.login_btn);
        assertEquals("请输入手机号", lastToast());
        type(login, R.id.login_ed_mobile, "13800000002");
        click(login, R.id.login_btn);
        assertEquals("请输入密码", lastToast());

        type(login, R.id.login_ed_pwd, "654321");
        click(login, R.id.login_btn);
        // A wrong password is refused only after the server replies, so the test waits for the
        // toast, as it does for the other server refusals.
        awaitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", SFSSharedpreferences.get(app(), WBConstant.SP_TOKEN, ""));

        // The same screen is reused after the refusal, which shows that a failed login leaves it
        // usable and that no token was kept.
        type(login, R.id.login_ed_pwd, "123456");
        click(login, R.id.login_btn);
        // This seeded user's login goes to the profile screen, not to main as with uid 1.
        assertStarted(WBPersonalInfoActivity.class, nextStarted());
    }

    // ---------- register / reset ----------

    @Test
    public void registerWithSmsCodeOpensPersonalInfoWithSessionSaved() {
        WBLoginActivity login = open(WBLoginActivity.class, null);
        click(login, R.id.login_register);
        Intent regIntent = assertStarted(WBRegisterActivity.class, nextStarted());
        // INTENT_LOGIN carries the mode of the shared register screen: INTENT_REGISTER here,
        // INTENT_RESET from the forget link below.
        assertEquals(WBConstant.INTENT_REGISTER, regIntent.getStringExtra(WBConstant.INTENT_LOGIN));
        WBRegisterActivity reg = open(regIntent);
        type(reg, R.id.login_ed_mobile, "13900000011");
        type(reg, R.id.login_ed_pwd, "abc123");
        click(reg, R.id.register_btn);
        WBSendSMSActivity sms = open(assertStarted(WBSendSMSActivity.class, nextStarted()));
        // The SMS screen groups an 11-digit number 3-4-4, so "13900000011" shows as "139 0000
        // 0011".
        assertTrue(texts(sms).contains("139 0000 0011"));
        enterSmsCode(sms, "13900000011");

        Intent info = assertStarted(WBPersonalInfoActivity.class, nextStarted());
        JsonObject user = server.find("users", "mobile", "13900000011");
        // The password typed two screens earlier reaches the server, so it has to travel with the
        // SMS screen's intent.
        assertEquals("abc123", user.get("password").getAsString());
        assertEquals(user.get("uid").getAsString(), SFSSharedpreferences.get(app(), WBConstant.SP_USERID, ""));
        // The saved session lets the token screen stay open.
        Activity screen = open(info);
        // After 200 ms of idling, the screen has neither started another activity nor finished,
        // which it would do without a saved session.
        idleFor(200);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void registerRefusesTakenNumberShortPasswordAndWrongCode() {
        // openRegister skips the login screen and opens the register screen straight in the given
        // mode.
        WBRegisterActivity reg = openRegister(WBConstant.INTENT_REGISTER);
        type(reg, R.id.login_ed_mobile, "13800000001");
        type(reg, R.id.login_ed_pwd, "12345");
        click(reg, R.id.register_btn);
        // "12345" has five characters, below the minimum of six, so it is refused on the screen
        // before the number is ever sent.
        assertEquals("密码长度为6至12位", lastToast());
        type(reg, R.id.login_ed_pwd, "123456");
        click(reg, R.id.register_btn);
        // 13800000001 belongs to the user who logs in above, so the server reports it as taken and
        // no SMS screen starts.
        awaitToast("该手机号已注册");
        assertNull(shadowOf(app()).getNextStartedActivity());

        type(reg, R.id.login_ed_mobile, "13900000012");
        click(reg, R.id.register_btn);
        WBSendSMSActivity sms = open(assertStarted(WBSendSMSActivity.class, nextStarted()));
        // The code must exist before a wrong one can be chosen that surely differs from it.
        idleUntil(() -> server.smsCodes.containsKey("13900000012"));
        click(sms, R.id.btn_confirm);
        assertEquals("请输入验证码", lastToast());
        // Of two fixed codes, this takes the one that is not the issued code: if "000000" was
        // issued, it types "111111", and otherwise "000000".
        String wrong = server.smsCodes.get("13900000012").equals("000000") ? "111111" : "000000";
        type(sms, R.id.login_ed_mobile, wrong);
        click(sms, R.id.btn_confirm);
        awaitToast("验证码错误");
        // A wrong code must not create the user.
        assertNull(server.find("users", "mobile", "13900000012"));

        // a shorter number, which the screen before lets through, is shown as typed
        sms = open(WBSendSMSActivity.class, new Intent().putExtra(WBConstant.INTENT_MOBILE, "1390000")
                .putExtra(WBConstant.INTENT_PWD, "123456").putExtra(WBConstant.INTENT_LOGIN, WBConstant.INTENT_REGISTER));
        // The 3-4-4 grouping applies only to full numbers; "1390000" is shown unchanged.
        assertTrue(texts(sms).contains("1390000"));
    }

    @Test
    public void resetPasswordLogsInWithNewOneOnly() {
        WBLoginActivity start = open(WBLoginActivity.class, null);
        // The number is typed on the login screen only; the reset flow carries it through, since
        // no number is typed on the reset screen.
        type(start, R.id.login_ed_mobile, "13800000003");
        click(start, R.id.login_forget);
        Intent resetIntent = assertStarted(WBRegisterActivity.class, nextStarted());
        assertEquals(WBConstant.INTENT_RESET, resetIntent.getStringExtra(WBConstant.INTENT_LOGIN));
        WBRegisterActivity reg = open(resetIntent);
        // bottom_view holds the agreement link (see the last test), and it is hidden in reset
        // mode.
        assertEquals(View.GONE, reg.findViewById(R.id.bottom_view).getVisibility());
        type(reg, R.id.login_ed_pwd, "654321");
        click(reg, R.id.register_btn);
        WBSendSMSActivity sms = open(assertStarted(WBSendSMSActivity.class, nextStarted()));
        enterSmsCode(sms, "13800000003");
        // A successful reset logs in directly and opens main, with no profile step.
        assertStarted(WBMainActivity.class, nextStarted());

        WBLoginActivity login = open(WBLoginActivity.class, null);
        // The login screen comes back prefilled with the number of the last session.
        assertEquals("13800000003", ((android.widget.EditText) login.findViewById(R.id.login_ed_mobile)).getText().toString());
        type(login, R.id.login_ed_pwd, "123456");
        click(login, R.id.login_btn);
        // After the reset, the old password "123456" is refused and only "654321" works.
        awaitToast("用户名或密码错误");
        type(login, R.id.login_ed_pwd, "654321");
        click(login, R.id.login_btn);
        assertStarted(WBMainActivity.class, nextStarted());
    }

    // ---------- complete the profile ----------

    @Test
    public void completeProfileWithCameraAvatarThenIsCompleted() throws Exception {
        // freshUser adds a user whose profile is not completed, so the profile flow can run
        // without changing the seeded users.
        String uid = freshUser("13900000021");
        login(uid);
        // The controller is kept because clipAndReturn needs it to pause and resume this screen
        // after the crop step.
        ActivityController<WBPersonalInfoActivity> ctl = Robolectric.buildActivity(WBPersonalInfoActivity.class,
                new Intent(app(), WBPersonalInfoActivity.class)).setup();
        WBPersonalInfoActivity info = ctl.get();
        click(info, R.id.personal_head);
        clickPopupButton("拍照");
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The JPEG is written to the file named by EXTRA_OUTPUT, as a camera app would, and the
        // result comes back with null data, so the screen must read the picture from that path.
        java.nio.file.Files.write(new File(out.getPath()).toPath(), jpeg());
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        clipAndReturn(ctl);
        assertNotNull(((ImageView) info.findViewById(R.id.personal_head)).getDrawable());

        type(info, R.id.nickname, "小美");
        click(info, R.id.gender);
        clickPopupButton("女");
        click(info, R.id.next);
        Intent yearIntent = assertStarted(WBPersonalYearActivity.class, nextStarted());
        // Choosing "女" in the gender popup is passed on as "F".
        assertEquals("F", yearIntent.getStringExtra(WBConstant.INTENT_GENDER));

        WBPersonalYearActivity year = open(yearIntent);
        click(year, R.id.year1);
        // List positions are zero-based while the stored ids start at 1: position 0 gives ageId
        // "1" and position 2 gives locationId "3", as the checks below show.
        pickFromList(0);
        click(year, R.id.city);
        // The city picker is confirmed with its default choice, which is stored as pid "440000".
        ShadowDialog.getLatestDialog().findViewById(R.id.views_picker_ok).performClick();
        click(year, R.id.location);
        pickFromList(2);
        assertTrue(texts(year).contains("18岁以下"));
        assertTrue(texts(year).contains("小前锋"));
        click(year, R.id.btn_next);

        WBPersonalHeightActivity height = open(assertStarted(WBPersonalHeightActivity.class, nextStarted()));
        type(height, R.id.height, "168");
        type(height, R.id.weight, "55");
        click(height, R.id.btn_confirm);
        assertStarted(WBMainActivity.class, nextStarted());

        JsonObject u = server.find("users", "uid", uid);
        assertEquals("小美", u.get("nickname").getAsString());
        assertEquals("F", u.get("gender").getAsString());
        assertEquals("1", u.get("ageId").getAsString());
        assertEquals("3", u.get("locationId").getAsString());
        assertEquals("440000", u.get("pid").getAsString());
        assertEquals("168", u.get("height").getAsString());
        // The uploaded avatar is stored under a name containing "head-" plus the uid.
        assertTrue(u.get("headImg").getAsString().contains("head-" + uid));

        // With the first-run flag cleared, the welcome screen goes to main once about 1100 ms have
        // passed, because the profile is now complete.
        SFSSharedpreferences.put(app(), WBConstant.SP_ISFIRST, false);
        open(WBWelcomeActivity.class, null);
        idleFor(1100);
        assertStarted(WBMainActivity.class, nextStarted());
    }

    @Test
    public void profileNeedsAvatarAndRefusesShortOrTakenNickname() throws Exception {
        login(freshUser("13900000022"));
        // WBApplication.head is static and may still hold an avatar from an earlier test, which
        // would let the avatar check pass.
        WBApplication.head = null;
        ActivityController<WBPersonalInfoActivity> ctl = Robolectric.buildActivity(WBPersonalInfoActivity.class,
                new Intent(app(), WBPersonalInfoActivity.class)).setup();
        WBPersonalInfoActivity info = ctl.get();
        type(info, R.id.nickname, "老张");
        click(info, R.id.next);
        assertEquals("请选择头像", lastToast());

        // Avatar from the gallery: the picked picture comes back as a content URI.
        click(info, R.id.personal_head);
        clickPopupButton("从相册选择");
        Intent gallery = nextStarted();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        final byte[] img = jpeg();
        // Robolectric's content resolver returns the JPEG bytes for this URI, as a gallery
        // provider would.
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(picked,
                () -> new java.io.ByteArrayInputStream(img));
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        clipAndReturn(ctl);
        assertNotNull(WBApplication.head);

        type(info, R.id.nickname, "张");
        click(info, R.id.next);
        // A one-character nickname is refused on the screen; the minimum is two.
        assertEquals("昵称长度应为2至10位", lastToast());
        type(info, R.id.nickname, "老张");
        click(info, R.id.next);
        // This two-character nickname already belongs to a seeded user, so only the server's reply
        // refuses it.
        awaitToast("该昵称已被使用");
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void editScreenShowsTheStoredUnknownGender() {
        login("1");
        WBUserProfileBean profile = new WBUserProfileBean();
        // "N" is neither of the gender codes chosen in the profile flow; the edit screen must
        // still show it, as "未知".
        profile.setGender("N");
        Activity edit = open(WBUserInfoEditActivity.class, new Intent().putExtra("user_info", profile));
        assertEquals("未知", ((android.widget.TextView) edit.findViewById(R.id.my_gender)).getText().toString());
    }

    // ---------- keep the session ----------

    @Test
    public void sessionIsRefreshedBeforeItsEndAndEndsAfterIt() {
        String token = login("1");
        // The refresh date is two days past and the end date one day ahead, so the session is due
        // for a refresh but still valid.
        setExpiry(-2, 1);
        open(WBMyWalletActivity.class, null);
        idleUntil(() -> "normal".equals(WBAccessTokenUtils.isRefreshToken(app())));
        // The refresh keeps the same token string, and nothing else is started.
        assertEquals(token, SFSSharedpreferences.get(app(), WBConstant.SP_TOKEN, ""));
        assertNull(shadowOf(app()).getNextStartedActivity());

        // With both dates past, opening any screen ends the session: login opens with CLEAR_TASK,
        // and both the saved token and the static one are cleared.
        setExpiry(-2, -1);
        open(WBMyWalletActivity.class, null);
        Intent toLogin = assertStarted(WBLoginActivity.class, nextStarted());
        assertTrue((toLogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", SFSSharedpreferences.get(app(), WBConstant.SP_TOKEN, ""));
        assertEquals("", WBApplication.mAccessToken);
    }

    @Test
    public void answer401FinishesScreensAndOpensLogin() {
        login("1");
        // A token unknown to the server draws a 401 on the wallet's first request, which finishes
        // the screen and opens login in a new task.
        SFSSharedpreferences.put(app(), WBConstant.SP_TOKEN, "revoked");
        WBApplication.mAccessToken = "revoked";
        WBMyWalletActivity wallet = open(WBMyWalletActivity.class, null);
        Intent toLogin = assertStarted(WBLoginActivity.class, nextStarted());
        assertTrue((toLogin.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(wallet.isFinishing());
    }

    // ---------- user agreement ----------

    @Test
    public void registerScreenOpensUserAgreementPage() throws Exception {
        WBRegisterActivity reg = openRegister(WBConstant.INTENT_REGISTER);
        assertEquals(View.VISIBLE, reg.findViewById(R.id.bottom_view).getVisibility());
        click(reg, R.id.user_protrol);
        WBUserProtrolActivity page = open(assertStarted(WBUserProtrolActivity.class, nextStarted()));
        assertTrue(texts(page).contains("用户协议"));
        WebView web = (WebView) page.findViewById(R.id.web_view);
        // The agreement is loaded from the app's bundled assets; reading the asset with the "\\A"
        // delimiter returns the whole file as one token.
        assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = app().getAssets().open("index.html")) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
        }
    }

    // ---------- helpers ----------

    private static Intent assertStarted(Class<?> cls, Intent intent) {
        // The class is compared by name through the intent's component; the intent is returned so
        // it can be passed straight to open.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static WBRegisterActivity openRegister(String mode) {
        return open(WBRegisterActivity.class, new Intent().putExtra(WBConstant.INTENT_LOGIN, mode));
    }

    /** Types the code the stand-in sent to the number and confirms. */
    private static void enterSmsCode(WBSendSMSActivity sms, String mobile) {
        // Waits until the server has issued a code for the number, then types that exact code.
        idleUntil(() -> server.smsCodes.containsKey(mobile));
        type(sms, R.id.login_ed_mobile, server.smsCodes.get(mobile));
        click(sms, R.id.btn_confirm);
    }

    /** A new user of the stand-in with an incomplete profile; returns its uid. */
    private static String freshUser(String mobile) {
        JsonObject u = new JsonObject();
        // The uid comes from nextId, so it never clashes with a seeded user; the empty nickname
        // and completed=false make the profile incomplete.
        u.addProperty("uid", server.nextId("users"));
        u.addProperty("mobile", mobile);
        u.addProperty("password", "123456");
        u.addProperty("nickname", "");
        u.addProperty("completed", false);
        server.table("users").add(u);
        return u.get("uid").getAsString();
    }

    /** Refresh and end dates of the saved session, in days from now. */
    private static void setExpiry(int refreshDays, int overDays) {
        // One day is 86,400,000 ms; multiplying by a long keeps the product in long, so
        // setExpiry(-2, 1) stores the dates two days before and one day after now, formatted with
        // getDateStr.
        long day = 86400000L;
        SFSSharedpreferences.put(app(), WBConstant.SP_REFRESH_EXPRISE,
                WBAccessTokenUtils.getDateStr(new Date(System.currentTimeMillis() + refreshDays * day)));
        SFSSharedpreferences.put(app(), WBConstant.SP_OVER_EXPRISE,
                WBAccessTokenUtils.getDateStr(new Date(System.currentTimeMillis() + overDays * day)));
    }

    /** Opens the crop screen the picked picture leads to, confirms it, and resumes the caller. */
    private static void clipAndReturn(ActivityController<? extends Activity> caller) {
        // The crop screen is the next started intent; its right title button confirms, and the
        // screen must finish.
        Activity clip = open(nextStarted());
        click(clip, R.id.title_right_tv);
        assertTrue(clip.isFinishing());
        // Pausing and resuming the caller plays the return from the crop screen; the checks after
        // clipAndReturn rely on it.
        caller.pause().resume();
    }

    private static void clickPopupButton(String text) {
        // Only the latest popup window is searched, so the popup must have been opened by the
        // click just before.
        View root = shadowOf(app()).getLatestPopupWindow().getContentView();
        Button b = findButton(root, text);
        assertNotNull("no popup button " + text, b);
        b.performClick();
        // Idles the main looper so work posted by the click runs before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Button findButton(View v, String text) {
        // Depth-first search in child order; the first button whose whole text equals the label
        // wins, and null is returned when none does.
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = findButton(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** Picks the item of the list popup once the server's list has arrived. */
    private static void pickFromList(int position) {
        ListView list = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_listview);
        // The list fills from a server reply, so this waits until it holds more than position
        // items before clicking.
        idleUntil(() -> list.getAdapter().getCount() > position);
        list.performItemClick(null, position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A small JPEG, as a camera or gallery would hand over. */
    private static byte[] jpeg() throws Exception {
        // Builds a 320×240 gradient: red grows with x (x=319 gives 319*255/320 = 254), green grows
        // with y, and blue stays 0. The image is then encoded as JPEG with ImageIO.
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 240; y++) img.setRGB(x, y, (x * 255 / 320) << 16 | (y * 255 / 240) << 8);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}
