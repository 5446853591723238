package com.ralralor.appcloner.classes.secondary;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the runtime's secondary SpoofLocation: keeps the location that the app's location
 * hooks report and the state of the GPS track playback. The speed is 0 while a track is paused or
 * stopped and unknown (null) otherwise.
 */
public class SpoofLocation {
    private static final Pattern LAT_LNG = Pattern.compile("(-?\\d{1,2}(?:\\.\\d+)?)\\s*,\\s*(-?\\d{1,3}(?:\\.\\d+)?)");
    private static final List<String> TRACK_ACTIONS = Arrays.asList("start", "stop", "pause", "resume");

    private static volatile Double sLatitude;
    private static volatile Double sLongitude;
    private static volatile Float sAltitude;
    private static volatile Float sSpeed;

    public static Double getSpoofLocationLatitude() {
        return sLatitude;
    }

    public static Double getSpoofLocationLongitude() {
        return sLongitude;
    }

    public static Float getSpoofLocationAltitude() {
        return sAltitude;
    }

    public static Float getSpoofLocationSpeed() {
        return sSpeed;
    }

    public static void setSpoofLocationFromApi(Context context, double latitude, double longitude, Float altitude) {
        if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
            throw new IllegalArgumentException("Not a location: " + latitude + "," + longitude);
        }
        sLatitude = latitude;
        sLongitude = longitude;
        sAltitude = altitude;
    }

    /** Takes the first "latitude,longitude" pair of the shared geo: URI or text (a map link). */
    public static void setSpoofLocationFromShareIntent(Intent intent) {
        String text = intent.getDataString() != null ? intent.getDataString() : intent.getStringExtra(Intent.EXTRA_TEXT);
        Matcher m = LAT_LNG.matcher(String.valueOf(text));
        if (!m.find()) {
            throw new IllegalArgumentException("No location in " + text);
        }
        setSpoofLocationFromApi(null, Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), null);
    }

    /** The action ends in the track command after its last '.' or '_': start, stop, pause or resume. */
    public static void triggerSpoofGpsTrackActionFromApi(Context context, String action) {
        String command = action.substring(Math.max(action.lastIndexOf('.'), action.lastIndexOf('_')) + 1).toLowerCase(Locale.ROOT);
        if (!TRACK_ACTIONS.contains(command)) {
            throw new IllegalArgumentException("Unknown GPS track action: " + action);
        }
        sSpeed = command.equals("pause") || command.equals("stop") ? Float.valueOf(0f) : null;
    }
}
