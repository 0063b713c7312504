/*
 * Checks where the welcome screen sends the user after its delay. The route depends on the
 * first-start flag, on the profile of a saved session, and on network access when a session
 * exists. After confirming the guide, the first-start flag is stored as false, so later starts
 * route to login.
 */
package com.ixvora.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixvora.android.AppTestBase;
import com.ixvora.android.R;
import com.ixvora.android.activitys.WBGuidePage;
import com.ixvora.android.activitys.WBMainActivity;
import com.ixvora.android.activitys.WBWelcomeActivity;
import com.ixvora.android.activitys.userinfos.WBLoginActivity;
import com.ixvora.android.activitys.userinfos.WBPersonalInfoActivity;
import com.ixvora.android.config.WBConstant;
import com.telvanex.sharedpreferences.SFSSharedpreferences;

import org.junit.Test;

public class WelcomeTest extends AppTestBase {

    /**
     * Opens the welcome screen and waits 1100 ms for its delay to pass, then returns the intent of
     * the screen it started.
     */
    private Intent afterWelcome() {
        open(WBWelcomeActivity.class, null);
        idleFor(1100);
        return nextStarted();
    }

    @Test
    public void firstStartShowsGuideThenLoginAndRemembersIt() {
        Intent guide = afterWelcome();
        assertEquals(WBGuidePage.class.getName(), guide.getComponent().getClassName());
        WBGuidePage page = open(guide);
        click(page, R.id.guide_enter);
        assertEquals(WBLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Entering from the guide must store the first-start flag as false; the default `true` in
        // the read would otherwise hide a missing write.
        assertFalse((Boolean) SFSSharedpreferences.get(app(), WBConstant.SP_ISFIRST, true));

        assertEquals(WBLoginActivity.class.getName(), afterWelcome().getComponent().getClassName());
    }

    @Test
    public void savedSessionOpensMainWhenProfileIsComplete() {
        SFSSharedpreferences.put(app(), WBConstant.SP_ISFIRST, false);
        login("1");
        assertEquals(WBMainActivity.class.getName(), afterWelcome().getComponent().getClassName());
    }

    @Test
    public void savedSessionOfIncompleteProfileOpensPersonalInfo() {
        SFSSharedpreferences.put(app(), WBConstant.SP_ISFIRST, false);
        // User 2's seeded profile is incomplete, so the welcome screen sends the session to the
        // personal-info screen instead of the main screen.
        login("2");
        assertEquals(WBPersonalInfoActivity.class.getName(), afterWelcome().getComponent().getClassName());
    }

    @Test
    public void savedSessionWithoutNetworkShowsTheErrorAndCloses() {
        SFSSharedpreferences.put(app(), WBConstant.SP_ISFIRST, false);
        login("1");
        // With the network off, the session check fails: the welcome screen shows the connection
        // error and finishes without starting another screen.
        offline(true);
        WBWelcomeActivity welcome = open(WBWelcomeActivity.class, null);
        idleFor(1100);
        assertEquals("网络连接失败，请稍后再试", lastToast());
        assertTrue(welcome.isFinishing());
    }
}
