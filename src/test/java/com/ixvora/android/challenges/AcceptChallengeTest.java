/*
 * Drives the accept-a-challenge flow end to end under Robolectric. A user opens a challenge's
 * detail, fills the note and colour on the accept screen, and confirms; then either the match is
 * set straight away or the fee is paid in the cashier. Screen helpers come statically from
 * ChallengeListTest and CreateChallengeTest. Each step takes the intent just started with next,
 * and a finished chain is closed with back, which hands each result up the stack. The tests read
 * and change the shared server's wars, users and messages tables to check status, balance and
 * messages.
 */
package com.ixvora.android.challenges;

import static com.ixvora.android.challenges.ChallengeListTest.*;
import static com.ixvora.android.challenges.CreateChallengeTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixvora.android.AppTestBase;
import com.ixvora.android.R;
import com.ixvora.android.activitys.userinfos.WBCashierActivity;
import com.ixvora.android.activitys.wars.WBAcceptApplyMatchActivity;
import com.ixvora.android.activitys.wars.WBAcceptMatchDetailActivity;
import com.ixvora.android.activitys.wars.WBAcceptMatchOrderDetailActivity;
import com.ixvora.android.activitys.wars.WBAcceptOrderDetailActivity;
import com.ixvora.android.activitys.wars.WBWarsActivity;
import com.ixvora.android.bean.WBTeamIdentityBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AcceptChallengeTest extends AppTestBase {

    /** The challenge's detail as the user of that team opens it (from a message or a schedule). */
    static WBAcceptMatchDetailActivity detail(String uid, String tid, String weid, String status) {
        // Logs in before the screen is built, so the detail opens under that user; each call of
        // detail therefore switches the current user.
        login(uid);
        WBTeamIdentityBean me = new WBTeamIdentityBean();
        me.setTid(tid);
        // The team identity carries only the tid; a null tid gives a bean with no team, which the
        // no-team test relies on.
        Intent i = new Intent().putExtra("weid", weid).putExtra("war_teamname", me);
        // The status extra is added only when given, so passing null opens the detail without it.
        if (status != null) i.putExtra("status", status);
        WBAcceptMatchDetailActivity a = open(WBAcceptMatchDetailActivity.class, i);
        // Waits for the loading dialog to go, so callers can read the detail's texts at once.
        settle();
        return a;
    }

    @Test
    public void acceptFreeChallengeFromTheList() throws Exception {
        WBWarsActivity hub = warTab("1");
        ListView lv = list(hub);
        // The position is offset by the header count, so this taps the first data row, which the
        // list test shows is the LIANHUA challenge, soonest first.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        WBAcceptMatchDetailActivity detail = next(WBAcceptMatchDetailActivity.class);
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("闪电队", LIANHUA, "友谊赛，欢迎来约", "￥100")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iaccept).getVisibility());

        click(detail, R.id.iaccept);
        WBAcceptApplyMatchActivity apply = applyScreen();
        type(apply, R.id.accept_note, "准时到场");
        click(apply, R.id.next_button);
        WBAcceptOrderDetailActivity confirm = next(WBAcceptOrderDetailActivity.class);
        assertTrue(texts(confirm).containsAll(java.util.Arrays.asList("闪电队", "飞虎队", "准时到场")));
        click(confirm, R.id.next_button);
        WBAcceptMatchOrderDetailActivity done = next(WBAcceptMatchOrderDetailActivity.class);
        assertTrue(texts(done).containsAll(java.util.Arrays.asList("闪电队", "飞虎队", LIANHUA, "准时到场")));

        // After the final confirm, war 1 is set to OK and team 1, the acceptor, is stored as its
        // t2.
        JsonObject war = server.find("wars", "weid", "1");
        assertEquals("OK", war.get("status").getAsString());
        assertEquals("1", war.get("t2Id").getAsString());
        // Here team 2 is the challenger and team 1 the acceptor of war 1.
        assertMatchAndMessage("1", "2", "1");

        // 完成 closes the chain; the tab reloads without the accepted challenge
        click(done, R.id.title_right_tv);
        // Closes from the deepest screen up to the hub; each back asserts the screen is finishing
        // before passing its result on.
        back(done, confirm);
        back(confirm, apply);
        back(apply, detail);
        back(detail, hub);
        // The tab reloads asynchronously, so this polls until the accepted LIANHUA row is gone
        // while FUTIAN remains.
        idleUntil(() -> !places(lv).contains(LIANHUA) && places(lv).contains(FUTIAN));
    }

    /** The set match is in both teams' schedules; the challenger's manager got a message. */
    static void assertMatchAndMessage(String weid, String t1, String t2) throws Exception {
        // Checks the schedule of each team; the response body doubles as the failure message.
        for (String tid : new String[]{t1, t2}) {
            String body = post(com.ixvora.android.config.WBConnectUrl.DATA_TEAMSCHEDULELIST, "tid=" + tid);
            // A plain substring match on the JSON, so it needs weid to be serialized immediately
            // before status with no spaces.
            assertTrue(body, body.contains("\"weid\":\"" + weid + "\",\"status\":\"OK\""));
        }
        boolean told = false;
        // Scans every message and ORs the result, so any one matching message is enough; only user
        // 3 is checked, whichever teams are passed.
        for (com.google.gson.JsonElement e : server.table("messages")) {
            JsonObject m = e.getAsJsonObject();
            told |= m.get("uid").getAsString().equals("3") && m.get("targetId").getAsString().equals(weid)
                    && m.get("title").getAsString().equals("约战成功");
        }
        assertTrue(told);
    }

    /** What the stand-in server answers the logged-in user for that call. */
    static String post(String path, String params) throws Exception {
        // Sends a real HTTP request to the server's host, outside the app's own network code.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.host() + path).openConnection();
        c.setDoOutput(true);
        // The token is appended after the given params, so params must not end with an ampersand;
        // the body is encoded as UTF-8.
        c.getOutputStream().write((params + "&access_token=" + com.ixvora.android.application.WBApplication.mAccessToken)
                .getBytes("UTF-8"));
        // The \A delimiter makes the whole stream one token; an empty body would make next throw
        // NoSuchElementException.
        java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        return in.next();
    }

    @Test
    public void acceptWithFeePaysInTheCashier() throws Exception {
        // User 1 of team 1 opens war 2 in WaitResponse.
        WBAcceptMatchDetailActivity detail = detail("1", "1", "2", "WaitResponse");
        assertTrue(texts(detail).contains("￥175"));
        click(detail, R.id.iaccept);
        WBAcceptApplyMatchActivity apply = applyScreen();
        click(apply, R.id.next_button);
        WBAcceptOrderDetailActivity confirm = next(WBAcceptOrderDetailActivity.class);
        click(confirm, R.id.next_button);
        WBCashierActivity cashier = next(WBCashierActivity.class);
        assertTrue(texts(cashier).contains("￥175"));
        // Confirming alone leaves war 2 in WaitOther; it turns OK only after the wallet payment
        // below.
        assertEquals("WaitOther", server.find("wars", "weid", "2").get("status").getAsString());

        click(cashier, R.id.wallet_view);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定支付");
        WBAcceptMatchOrderDetailActivity done = next(WBAcceptMatchOrderDetailActivity.class);
        assertTrue(texts(done).containsAll(java.util.Arrays.asList("已支付:", "￥175", LUOHU)));
        assertEquals("OK", server.find("wars", "weid", "2").get("status").getAsString());
        // The ￥175 is taken from user 1's wallet; 325 is the balance expected afterwards.
        assertEquals(325.0, server.find("users", "uid", "1").get("balance").getAsDouble(), 0.001);
        // In war 2 team 2 is the challenger and team 1 the acceptor.
        assertMatchAndMessage("2", "2", "1");
    }

    @Test
    public void feeRowShowsServiceAndContactRowsDial() {
        WBAcceptMatchDetailActivity detail = detail("1", "1", "2", null);
        // The fee row opens a dialog that itemises the service and venue costs.
        click(detail, R.id.needpayview);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "服务费：￥50"));
        assertNotNull(findText(dialog, "(裁判2个、记录台1个)"));
        assertEquals(View.VISIBLE, findText(dialog, "场地费：￥300").getVisibility());

        click(detail, R.id.contract_view);
        // The contact row starts a dial intent rather than an activity, so its action and tel URI
        // are checked.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01000000000", dial.getDataString());
        click(detail, R.id.contractteamview);
        assertEquals("tel:13800000003", nextStarted().getDataString());
    }

    @Test
    public void ownOrRunOutChallengeHasNoAcceptAndChallengerColourIsRefused() {
        // the challenger's own team, and a challenge that ran out, show no accept button
        assertNotEquals(View.VISIBLE, detail("3", "2", "3", null).findViewById(R.id.iaccept).getVisibility());
        // The same war opened with the OverTime status hides accept and shows the timeout text.
        WBAcceptMatchDetailActivity ranOut = detail("1", "1", "3", "OverTime");
        assertNotEquals(View.VISIBLE, ranOut.findViewById(R.id.iaccept).getVisibility());
        assertTrue(texts(ranOut).contains("约战超时未达成"));

        WBAcceptMatchDetailActivity detail = detail("1", "1", "3", null);
        click(detail, R.id.iaccept);
        WBAcceptApplyMatchActivity apply = applyScreen();
        click(apply, R.id.t2_color);
        // Choosing 蓝色 only raises a toast; the flow is not blocked here, so next can still go on.
        pick(find(popup(), GridView.class), "蓝色");
        assertEquals("所选球衣颜色和对方球队颜色相同", lastToast());
        click(apply, R.id.next_button);
        WBAcceptOrderDetailActivity confirm = next(WBAcceptOrderDetailActivity.class);
        click(confirm, R.id.next_button);
        // The refusal comes only at the final confirm, and asynchronously, so the test waits for
        // the toast.
        awaitToast("球衣颜色不能与对方相同");
        // The refused confirm leaves war 3 untouched in WaitResponse.
        assertEquals("WaitResponse", server.find("wars", "weid", "3").get("status").getAsString());
    }

    @Test
    public void tapsBeforeTheAnswersAndAUserWithoutTeamDoNoHarm() throws Exception {
        // the challenge's answer held back: the contact and accept rows do nothing yet
        synchronized (server) {
            // Nothing in this block calls settle or waits for the answer, so both taps land before
            // the detail has loaded.
            login("1");
            WBTeamIdentityBean me = new WBTeamIdentityBean();
            me.setTid("1");
            WBAcceptMatchDetailActivity early = open(WBAcceptMatchDetailActivity.class, new Intent()
                    .putExtra("weid", "1").putExtra("war_teamname", me).putExtra("status", "WaitResponse"));
            click(early, R.id.contractteamview);
            click(early, R.id.iaccept);
            // Neither tap started anything.
            assertNull(org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity());
        }
        // a user without a team sees the challenge and is told to get one
        WBAcceptMatchDetailActivity noTeam = detail("2", null, "1", null);
        click(noTeam, R.id.iaccept);
        assertEquals("请先创建或加入球队", lastToast());

        // the team's identity failed: the colour and next taps do nothing
        failing(com.ixvora.android.config.WBConnectUrl.DATA_IDENTITY, () -> {
            // failing runs this body while the identity call fails; the body returns null because
            // it must return a value.
            click(detail("1", "1", "1", null), R.id.iaccept);
            // applyScreen is not used here because it waits for the identity, which never arrives.
            WBAcceptApplyMatchActivity apply = next(WBAcceptApplyMatchActivity.class);
            click(apply, R.id.t2_color);
            // Without the identity the colour tap opens no popup, and next starts no screen.
            assertNull(org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow());
            click(apply, R.id.next_button);
            assertNull(org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity());
            return null;
        });
    }

    @Test
    public void aChallengeWithoutServicesIsAccepted() {
        // The copy leaves war 4 as it was; the new war gets weid 9 with a zero price and an empty
        // service list.
        JsonObject war = server.find("wars", "weid", "4").deepCopy();
        war.addProperty("weid", "9");
        JsonObject product = new JsonObject();
        product.addProperty("price", "0");
        product.add("service", new com.google.gson.JsonArray());
        war.add("product", product);
        server.table("wars").add(war);
        WBAcceptMatchDetailActivity detail = detail("1", "1", "9", null);
        click(detail, R.id.needpayview);
        // With no service items the dialog shows only empty parentheses.
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "()"));
        click(detail, R.id.iaccept);
        click(applyScreen(), R.id.next_button);
        click(next(WBAcceptOrderDetailActivity.class), R.id.next_button);
        // The summary joins the price with the empty service list, giving ￥0().
        assertTrue(texts(next(WBAcceptMatchOrderDetailActivity.class)).contains("￥0()"));
    }

    /** The colour and note screen, once the team's identity it writes the colour into has come. */
    private static WBAcceptApplyMatchActivity applyScreen() {
        WBAcceptApplyMatchActivity apply = next(WBAcceptApplyMatchActivity.class);
        // Reads the private field mTeamIdentityBean through reflection, so renaming that field
        // breaks every test that uses applyScreen.
        idleUntil(() -> {
            java.lang.reflect.Field f = WBAcceptApplyMatchActivity.class.getDeclaredField("mTeamIdentityBean");
            f.setAccessible(true);
            return f.get(apply) != null;
        });
        return apply;
    }
}
