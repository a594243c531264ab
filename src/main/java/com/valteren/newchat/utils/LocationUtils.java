/*
 * Gives the device's most recent known position as a small JSON string, or "" when none is at
 * hand. It reads the last cached fix of every enabled provider and keeps the newest by timestamp.
 * If there is none, it asks each enabled provider for one update on the main looper, so that a
 * later call may find a cached fix.
 */
package com.valteren.newchat.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;

/**
 * 定位：取各定位方式中最新的位置
 */
public class LocationUtils {

    /**
     * 返回{"longitude":..,"latitude":..}，没有位置时返回""并请求一次定位，供下次使用
     */
    public String initLocation(Context context) {
        // Without fine location permission it returns "" at once, before it touches
        // LocationManager.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        for (String provider : lm.getProviders(true)) {
            Location last = lm.getLastKnownLocation(provider);
            // The newest fix wins whatever its source: a GPS fix from an hour ago loses to a
            // network fix from a minute ago.
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
        if (location == null) {
            for (String provider : lm.getProviders(true)) {
                lm.requestSingleUpdate(provider, listener, Looper.getMainLooper());
            }
            return "";
        }
        JSONObject json = new JSONObject();
        json.put("longitude", location.getLongitude());
        json.put("latitude", location.getLatitude());
        return json.toString();
    }

    /**
     * Its callbacks are empty, so the updates it triggers are only seen through
     * getLastKnownLocation on a later call.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
}
