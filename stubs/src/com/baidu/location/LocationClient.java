/*
 * Stand-in for the Baidu location SDK's client, acting as the device's location: start() reports,
 * on the main looper, the place set in stubs/location.properties (read from the working
 * directory; keys latitude, longitude), or 北京市东城区 (39.915, 116.404) when absent.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {

    private static final String SETTINGS_FILE = "stubs/location.properties";

    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * The option is ignored here, so GPS, coordinate type, scan span and address settings change
     * nothing, unlike the real client, which applies them to its requests.
     */
    public void setLocOption(LocationClientOption option) {
    }

    /**
     * Each call posts exactly one report, while the real client, given a scan span, keeps
     * reporting at that interval until stop().
     */
    public void start() {
        mStarted = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                BDLocation location = readPlace();
                for (BDLocationListener l : new ArrayList<BDLocationListener>(mListeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    private static BDLocation readPlace() {
        Properties p = new Properties();
        File f = new File(SETTINGS_FILE);
        if (f.isFile()) {
            InputStream in = null;
            try {
                in = new FileInputStream(f);
                p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                p.clear();
            } finally {
                try {
                    if (in != null) in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return new BDLocation(number(p, "latitude", 39.915), number(p, "longitude", 116.404));
    }

    private static double number(Properties p, String key, double def) {
        try {
            return Double.parseDouble(p.getProperty(key, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
