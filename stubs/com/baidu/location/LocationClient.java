/*
 * Stand-in for the Baidu location SDK's LocationClient (not served; its positioning needs Baidu's
 * native library and servers). It answers the position that a setting gives: the string resources
 * stub_location_latitude / stub_location_longitude and the address parts stub_location_country,
 * _province, _city, _district, _street, _town, _adcode (src/main/res/values/stubs_sdk.xml). A
 * readable latitude and longitude give a network fix (TypeNetWorkLocation); an empty or unreadable
 * one gives TypeCriteriaException. Fixes arrive on the main thread after start(): once, or every
 * scan span (ms) while started when the option's span is 1000 or more. The foreground-service
 * calls do nothing: there is no positioning service to promote.
 */
package com.baidu.location;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = readSetting();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public void enableLocInForeground(int id, Notification notification) {
        // No positioning service of its own to run in the foreground.
    }

    public void disableLocInForeground(boolean removeNotification) {
        // See enableLocInForeground.
    }

    private BDLocation readSetting() {
        String lat = setting("stub_location_latitude");
        String lon = setting("stub_location_longitude");
        try {
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) throw new NumberFormatException();
            double latitude = Double.parseDouble(lat.trim());
            double longitude = Double.parseDouble(lon.trim());
            // Coordinates come back as set, and the address parts are filled whatever the option's
            // coorType and needAddress say. The Baidu SDK converts to the requested coordinate
            // system and adds an address only when asked.
            return new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude,
                    part("stub_location_country"), part("stub_location_province"), part("stub_location_city"),
                    part("stub_location_district"), part("stub_location_street"), part("stub_location_town"),
                    part("stub_location_adcode"));
        } catch (NumberFormatException e) {
            return new BDLocation(BDLocation.TypeCriteriaException, 0, 0,
                    null, null, null, null, null, null, null);
        }
    }

    /** An address part, or null when the setting is empty. */
    private String part(String name) {
        String value = setting(name);
        return TextUtils.isEmpty(value) ? null : value;
    }

    private String setting(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
