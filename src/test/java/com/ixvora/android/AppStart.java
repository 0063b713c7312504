package com.ixvora.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.time.Duration;

/**
 * The start: brings up the stand-in server, boots the app from its manifest (WBApplication, then
 * the launcher activity) on Robolectric, lets the main looper run, and prints each screen it
 * reaches with the texts it shows. On the guide it taps through as a user would.
 * Run with: mvn -q test-compile exec:exec
 */
public class AppStart extends AppTestBase {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        System.out.println("application: " + app().getClass().getName());
        Intent next = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        for (int screens = 0; next != null && screens < 8; screens++) {
            Activity a = open(next);
            System.out.println("screen: " + a.getClass().getName());
            System.out.println("  shows: " + texts(a));
            next = waitForNext(a);
        }
    }

    /** Lets the app run for up to five seconds of its clock; on the guide, taps its buttons. */
    private static Intent waitForNext(Activity a) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started = shadowOf(app()).getNextStartedActivity();
            if (started != null) return started;
            if (a.getClass().getSimpleName().equals("WBGuidePage") && i % 10 == 9) {
                tapButtons(a.getWindow().getDecorView());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    private static void tapButtons(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof Button || (v.isClickable() && !(v instanceof ViewGroup))) {
            v.performClick();
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) tapButtons(g.getChildAt(i));
        }
    }
}
