/*
 * Builds a JSON report from helper classes and prints it when the service is dumped.
 * onStartCommand records which sections are wanted from boolean extras. For identity values it
 * starts a one-off background fetch. dump assembles the JSON from those flags at the moment it
 * runs. Each section sits in its own try block, so a failing helper only drops its own key.
 */
package com.ralralor.appcloner.classes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralralor.appcloner.classes.util.Log;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppInfoService extends Service {
    private static final String TAG = "AppInfoService";

    /**
     * Written by the fetch thread and read by dump on another thread, hence volatile. It stays
     * null until the fetch ends, so an early dump omits identityValues.
     */
    private volatile Map<String, Object> mIdentityValues;
    private boolean mInstagramValues;
    private boolean mGpsLocation;
    private boolean mSocksProxy;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand; ");

        // The three flags below are overwritten by every start command, so the latest request
        // decides the sections. Identity values already fetched are kept even when a later start
        // omits that extra.
        if (intent.getBooleanExtra("identityValues", false)) {
            new Thread() {

                @Override
                public void run() {
                    try {
                        mIdentityValues = (Map<String, Object>) Utils.invokeSecondaryStatic("util.Utils", "getIdentityValues");
                        Log.i(TAG, "onStartCommand; run; mIdentityValues: " + mIdentityValues);
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                }
            }.start();
        }
        mInstagramValues = intent.getBooleanExtra("instagramValues", false);
        mGpsLocation = intent.getBooleanExtra("gpsLocation", false);
        mSocksProxy = intent.getBooleanExtra("socksProxy", false);

        return START_NOT_STICKY;
    }

    @Override
    protected void dump(FileDescriptor fd, PrintWriter pw, String[] args) {
        try {
            Map<String, Object> values = new HashMap<>();

            // Read once into a local, so the null check and the put see the same map.
            Map<String, Object> identityValues = mIdentityValues;
            if (identityValues != null) {
                try {
                    values.put("identityValues", identityValues);
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }

            // The identity map is wrapped first so the remaining sections can be added with put on
            // the same object.
            JSONObject jsonObject = new JSONObject(values);

            if (mInstagramValues) {
                try {
                    JSONObject instagramValues = (JSONObject) Utils.invokeSecondaryStatic("GenericWorkarounds", "getInstagramValues");
                    jsonObject.put("instagramValues", instagramValues);
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }

            if (mGpsLocation) {
                try {
                    // Latitude and longitude are unboxed, so a null result throws and drops the
                    // whole gpsLocationInfo key. Altitude and speed stay boxed and are simply left
                    // out when null.
                    double latitude = (Double) Utils.invokeSecondaryStatic("SpoofLocation", "getSpoofLocationLatitude");
                    double longitude = (Double) Utils.invokeSecondaryStatic("SpoofLocation", "getSpoofLocationLongitude");
                    Float altitude = (Float) Utils.invokeSecondaryStatic("SpoofLocation", "getSpoofLocationAltitude");
                    Float speed = (Float) Utils.invokeSecondaryStatic("SpoofLocation", "getSpoofLocationSpeed");
                    JSONObject gpsLocationInfo = new JSONObject();
                    gpsLocationInfo.put("latitude", latitude);
                    gpsLocationInfo.put("longitude", longitude);
                    if (altitude != null) {
                        gpsLocationInfo.put("altitude", (float) altitude);
                    }
                    if (speed != null) {
                        gpsLocationInfo.put("speed", (float) speed);
                    }
                    jsonObject.put("gpsLocationInfo", gpsLocationInfo);
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }

            if (mSocksProxy) {
                try {
                    Map<String, Object> socksProxyInfo = (Map<String, Object>) Utils.invokeSecondaryStatic("SocksProxy", "getSocksProxyInfo");
                    jsonObject.put("socksProxyInfo", new JSONObject(socksProxyInfo));
                } catch (Exception e) {
                    Log.w(TAG, e);
                }
            }

            // Printed with a two-space indent. If building fails outside a section, the exception
            // text is printed instead, so the dump still has output.
            pw.println(jsonObject.toString(2));
        } catch (Exception e) {
            Log.w(TAG, e);
            pw.println(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
