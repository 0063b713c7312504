/*
 * Stand-in for the Baidu map SDK's POI search: searchInCity filters the places of
 * stubs/places.json (read from the working directory) by city and keyword (in the name, address
 * or kind) and answers on the main looper.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private static final String PLACES_FILE = "stubs/places.json";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /**
     * Places are read and filtered at once on the calling thread and only the answer is posted.
     * The real search asks Baidu's servers, but this one returns true even when nothing matches.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        final PoiResult result = new PoiResult(find(option.mCity, option.mKeyword, option.mPageCapacity));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }

    private static List<PoiInfo> find(String city, String keyword, int capacity) {
        List<PoiInfo> out = new ArrayList<PoiInfo>();
        String wantCity = cityName(city);
        String key = keyword == null ? "" : keyword.trim();
        for (JsonElement e : places()) {
            JsonObject o = e.getAsJsonObject();
            String name = text(o, "name");
            String address = text(o, "address");
            if (!cityName(text(o, "city")).equals(wantCity)) {
                continue;
            }
            if (!key.isEmpty() && !name.contains(key) && !address.contains(key) && !text(o, "kind").contains(key)) {
                continue;
            }
            PoiInfo poi = new PoiInfo();
            poi.name = name;
            poi.address = address;
            poi.location = new LatLng(o.get("lat").getAsDouble(), o.get("lng").getAsDouble());
            out.add(poi);
            if (capacity > 0 && out.size() >= capacity) {
                break;
            }
        }
        return out;
    }

    /** "北京市" and "北京" name the same city. */
    private static String cityName(String city) {
        String c = city == null ? "" : city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonArray places() {
        File f = new File(PLACES_FILE);
        if (!f.isFile()) {
            return new JsonArray();
        }
        InputStream in = null;
        try {
            in = new FileInputStream(f);
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            return new JsonArray();
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
