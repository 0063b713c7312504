package com.ixvora.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvora.android.application.WBApplication;
import com.ixvora.android.config.WBConstant;
import com.ixvora.android.utils.WBAccessTokenUtils;
import com.ixvora.stub.StubServer;
import com.telvanex.sharedpreferences.SFSSharedpreferences;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the screen tests: the stand-in server runs for each test class, with its seed data; the
 * app is booted by Robolectric from the manifest. Helpers idle the main looper until the server's
 * answer is handled, open the screen the app started, and log a seeded user in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;
    private static com.sun.net.httpserver.HttpServer http;

    /**
     * Each test class gets a fresh stand-in server (its seed data anew) behind one listening
     * socket, which stays up for the whole run so no request meets a restart.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        if (http == null) {
            http = com.sun.net.httpserver.HttpServer.create(
                    new java.net.InetSocketAddress("127.0.0.1", StubServer.PORT), 0);
            http.createContext("/", ex -> server.serve(ex));
            http.start();
            oneRequestAtATime();
        }
    }

    /**
     * AsyncHttpClient 1.4.9 runs every request with one shared HttpContext, so two requests in
     * flight at once can find each other's connection in it and fail with "Connection has been
     * shut down". The tests send the app's requests one at a time, so each answer comes.
     */
    private static void oneRequestAtATime() throws Exception {
        java.lang.reflect.Field f = com.telvanex.httpbase.HttpModeBase.class.getDeclaredField("http");
        f.setAccessible(true);
        ((com.loopj.android.http.AsyncHttpClient) f.get(com.ixvora.android.http.HttpConnect.getInstance()))
                .setThreadPool(java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
                    Thread t = new Thread(r, "http");
                    t.setDaemon(true);
                    return t;
                }));
    }

    /**
     * The app keeps its popups as process-wide singletons holding the activity that showed them;
     * each test runs in a fresh application, so they start empty again, as in a new process.
     */
    @org.junit.After
    public void forgetSingletons() throws Exception {
        for (String name : new String[] {"WBBottomButtonsPopup", "WBListviewPopup", "WBListviewViewBottomPopup",
                "WBEmptyViewPopup", "WBMessageDeletePopup", "WBTeamColorPopup", "WBTeamSquadSettingPopup"}) {
            for (java.lang.reflect.Field f : Class.forName("com.ixvora.android.customviews." + name).getDeclaredFields()) {
                int m = f.getModifiers();
                if (java.lang.reflect.Modifier.isStatic(m) && !java.lang.reflect.Modifier.isFinal(m)
                        && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for the given time, timers included. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next activity the app started, after waiting for it. */
    public static Intent nextStarted() {
        final Intent[] found = new Intent[1];
        idleUntil(() -> (found[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Builds, shows and returns the activity of the intent, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Opens a screen of the app with the given extras. */
    public static <T extends Activity> T open(Class<T> cls, Intent extras) {
        Intent i = new Intent(app(), cls);
        if (extras != null) i.putExtras(extras);
        return open(i);
    }

    /** The texts the activity shows. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Types the text into the activity's EditText of that id. */
    public static void type(Activity a, int id, String text) {
        ((android.widget.EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the activity's view of that id, as a user's tap. */
    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast shown, or null. */
    public static String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with that text shows. */
    public static void awaitToast(String text) {
        idleUntil(() -> text.equals(lastToast()));
    }

    private static android.net.NetworkInfo network;

    /** Takes the device off the network, or puts it back. */
    public static void offline(boolean off) {
        android.net.ConnectivityManager cm = app().getSystemService(android.net.ConnectivityManager.class);
        if (off) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(off ? null : network);
    }

    /** Runs the step while the stand-in server answers that call with an error, as a busy server would. */
    public static <T> T failing(String path, Callable<T> step) throws Exception {
        StubServer.Route real = server.route(path, req -> {
            throw new StubServer.Reply(500, "服务器繁忙");
        });
        try {
            return step.call();
        } finally {
            server.route(path, real);
        }
    }

    /** Logs the seeded user in, as the login screen saves a session. */
    public static String login(String uid) {
        JsonObject user = server.find("users", "uid", uid);
        String token = "test-token-" + uid;
        server.tokens.put(token, user);
        SFSSharedpreferences.put(app(), WBConstant.SP_TOKEN, token);
        SFSSharedpreferences.put(app(), WBConstant.SP_USERID, uid);
        WBAccessTokenUtils.sharedPreferencesExpires(app(), 7 * 86400L);
        WBApplication.mAccessToken = token;
        WBApplication.mUserId = uid;
        return token;
    }
}
