/*
 * Checks the message screens against the test server. The list pages ten at a time and deletes on
 * long press. Opening a message marks it read, which changes the main screen's badge. The detail
 * button starts a screen chosen by the message kind and passes on the message's target id.
 * Messages are put on the server first, screens are then opened and driven, and results are handed
 * back by hand where a screen waits for one.
 */
package com.ixvora.android.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixvora.android.AppTestBase;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBMainActivity;
import com.ixvora.android.activitys.commons.WBShareHTML5Activity;
import com.ixvora.android.activitys.messages.WBMessageDetailActivity;
import com.ixvora.android.activitys.messages.WBMessagesActivity;
import com.ixvora.android.activitys.userinfos.WBPersonalInfoActivity;
import com.ixvora.android.activitys.wars.WBAcceptMatchDetailActivity;
import com.ixvora.android.activitys.wars.WBWarsActivity;
import com.ixvora.android.bean.WBUserMessageBean;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.customviews.refreshview.SwipyRefreshLayoutDirection;

import org.junit.Test;

public class MessagesTest extends AppTestBase {

    private static ListAdapter rows(Activity a) {
        // Returns the list's adapter, which is null until the first load sets it; that is why the
        // waits check for null first.
        return ((ListView) a.findViewById(R.id.message_list)).getAdapter();
    }

    private static String title(Activity a, int position) {
        // Rows are WBUserMessageBean items, so titles come from the data, not from the row views.
        return ((WBUserMessageBean) rows(a).getItem(position)).getTitle();
    }

    private static int badge(WBMainActivity main) {
        // The badge is told apart by the mipmap its drawable was created from: title_message while
        // something is unread, title_unmessage after.
        return shadowOf(main.getmMessage_tip_Icon().getDrawable()).getCreatedFromResId();
    }

    /** Opens the message detail the list row starts, with its button shown. */
    private static WBMessageDetailActivity openDetail(String uid, String type, String targetId) {
        // The title is a fixed prefix plus the type, and targetId is what the detail button passes
        // on.
        JsonObject m = server.addMessage(uid, type, "标题" + type, "内容", targetId);
        Intent i = new Intent();
        i.putExtra("messageid", m.get("mid").getAsString());
        final WBMessageDetailActivity d = open(WBMessageDetailActivity.class, i);
        // The button shows only after the detail has loaded, so a visible button marks the screen
        // ready to click.
        idleUntil(() -> d.findViewById(R.id.button).getVisibility() == android.view.View.VISIBLE);
        return d;
    }

    @Test
    public void listPagesAndLongPressDeletes() {
        login("4");
        // Eleven messages make one full page of ten plus one row left for the next page.
        for (int i = 1; i <= 11; i++) {
            server.addMessage("4", "CompleteInfo", "消息" + i, "内容" + i, "");
        }
        final WBMessagesActivity a = open(WBMessagesActivity.class, null);
        idleUntil(() -> rows(a) != null && rows(a).getCount() == 10);
        // a pull that fails offline leaves its page to the next pull
        offline(true);
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        offline(false);
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        idleUntil(() -> rows(a).getCount() == 11);
        a.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        awaitToast(a.getString(R.string.toast_nomoredata));
        assertEquals(11, rows(a).getCount());

        String mid = ((WBUserMessageBean) rows(a).getItem(0)).getMsgid();
        ListView list = a.findViewById(R.id.message_list);
        // Calls the long-press listener directly for row 0. It opens a popup whose delete removes
        // both the row and the server message.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.delete).performClick();
        idleUntil(() -> rows(a).getCount() == 10);
        assertNull(server.find("messages", "mid", mid));
    }

    @Test
    public void openingAMessageMarksItReadAndTheBadgeDrops() {
        login("5");
        server.addMessage("5", "CompleteInfo", "欢迎加入", "请完善您的个人信息", "");
        final WBMainActivity main = open(WBMainActivity.class, null);
        // While the message is unread, the badge shows title_message.
        idleUntil(() -> badge(main) == R.mipmap.title_message);

        click(main, R.id.message_tip);
        Intent toList = nextStarted();
        final WBMessagesActivity list = open(toList);
        idleUntil(() -> rows(list) != null && rows(list).getCount() == 1);
        assertEquals("欢迎加入", title(list, 0));
        shadowOf((ListView) list.findViewById(R.id.message_list)).performItemClick(0);
        Intent toDetail = nextStarted();
        assertEquals(WBMessageDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        final WBMessageDetailActivity detail = open(toDetail);
        idleUntil(() -> texts(detail).contains("请完善您的个人信息"));
        // Loading the detail marks the message read on the server.
        assertTrue(server.find("messages", "uid", "5").get("read").getAsBoolean());
        Button button = detail.findViewById(R.id.button);
        // A CompleteInfo message labels its button with the matching string, and the button starts
        // the personal info screen.
        assertEquals(detail.getString(R.string.CompleteInfo), button.getText().toString());
        button.performClick();
        assertEquals(WBPersonalInfoActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Handing the list's result back to main makes it reload its badge, which turns
        // title_unmessage now that nothing is unread.
        shadowOf(main).receiveResult(toList, Activity.RESULT_OK, null);
        idleUntil(() -> badge(main) == R.mipmap.title_unmessage);
    }

    @Test
    public void theButtonFollowsTheMessageKind() {
        login("1");
        WBMessageDetailActivity d = openDetail("1", "RegWar", "101");
        // RegWar opens the wars screen with the target 101 as the event id and a non-empty
        // navigation list.
        assertEquals(d.getString(R.string.RegWar), ((Button) d.findViewById(R.id.button)).getText().toString());
        click(d, R.id.button);
        Intent hub = nextStarted();
        assertEquals(WBWarsActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals("101", hub.getStringExtra(WBConstant.INTENT_EVENTSGID));
        assertFalse(hub.getStringArrayListExtra(WBConstant.INTENT_NAVIGATION).isEmpty());

        // a message that is gone shows the server's word and lets go of the screen
        open(WBMessageDetailActivity.class, new Intent().putExtra("messageid", "999"));
        awaitToast("消息不存在");
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // an open challenge opens the match screen, a set match its page
        d = openDetail("1", "BeInvited", "2");
        click(d, R.id.button);
        Intent match = nextStarted();
        assertEquals(WBAcceptMatchDetailActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("2", match.getStringExtra("weid"));

        // War 3 is set to OK first; a ViewEvent message then opens the HTML5 page with the h5flag
        // extra 3.
        server.find("wars", "weid", "3").addProperty("status", "OK");
        d = openDetail("1", "ViewEvent", "3");
        click(d, R.id.button);
        Intent page = nextStarted();
        assertEquals(WBShareHTML5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(3, page.getIntExtra("h5flag", 0));
    }
}
