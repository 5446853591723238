/*
 * Sends intents to the cloner's broadcast receivers, share activity and services, then checks the
 * effects in several places. These are the secondary classes' static getters, read through
 * Utils.invokeSecondaryStatic, the cloner preferences, and Robolectric's records of broadcasts,
 * started services and killed processes. Before each test, setUp hands the Robolectric Application
 * to Utils, which is where code such as ChangeLocale gets it. The last two tests check
 * ReflectionUtil's matching and conversion rules and BoundedStringBuilder's all-or-nothing limit.
 */
package com.ralralor.appcloner.classes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Process;

import com.ralralor.appcloner.classes.util.BoundedStringBuilder;
import com.ralralor.appcloner.classes.util.ReflectionUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Map;

/** Jobs 17 to 19: the broadcast APIs, the services, the reflection helpers and bounded text. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private Application app;

    /**
     * Runs before every test, so code that calls Utils.getApplication(), such as
     * ChangeLocale.setLocaleFromApi, resolves resources against this Application.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.setApplication(app);
    }

    /**
     * Builds the getter name from the suffix, e.g. spoof("Latitude") calls
     * getSpoofLocationLatitude; results come back boxed (Double, Float) or null.
     */
    private static Object spoof(String getter) throws Exception {
        return Utils.invokeSecondaryStatic("SpoofLocation", "getSpoofLocation" + getter);
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, for work done on another thread. It
     * returns silently on timeout, so the assertion after it is what reports a failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void spoofLocationReceiverHandsOnParsedValuesAndSkipsBadOnes() throws Exception {
        SpoofLocationReceiver receiver = new SpoofLocationReceiver();
        // Extras arrive as strings and are parsed: latitude and longitude become Double values
        // 48.85 and 2.35, and altitude becomes the Float 35.5f.
        receiver.onReceive(app, new Intent().putExtra("latitude", "48.85").putExtra("longitude", "2.35").putExtra("altitude", "35.5"));
        assertEquals(48.85, spoof("Latitude"));
        assertEquals(2.35, spoof("Longitude"));
        assertEquals(35.5f, spoof("Altitude"));

        // An unparsable latitude drops the whole intent, so the earlier 48.85 stays.
        receiver.onReceive(app, new Intent().putExtra("latitude", "north"));
        assertEquals(48.85, spoof("Latitude"));
        // Here the latitude parses, so the location is replaced. The absent longitude reads back
        // as 0.0, and the unparsable altitude as null rather than the earlier 35.5.
        receiver.onReceive(app, new Intent().putExtra("latitude", "1").putExtra("altitude", "high"));
        assertEquals(1.0, spoof("Latitude"));
        assertEquals(0.0, spoof("Longitude"));
        assertNull(spoof("Altitude"));
    }

    @Test
    public void shareLocationAndGpsTrackReachSpoofLocation() throws Exception {
        // The text holds a maps URL with q=lat,lng. resolveActivity checks that a plain-text
        // ACTION_SEND reaches ShareLocationReceiverActivity.
        Intent shared = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Here: https://maps.google.com/?q=40.7128,-74.0060");
        assertEquals(ShareLocationReceiverActivity.class.getName(),
                app.getPackageManager().resolveActivity(shared, 0).activityInfo.name);
        Activity share = Robolectric.buildActivity(ShareLocationReceiverActivity.class, shared).setup().get();
        // The activity finishes straight after handling the text. "-74.0060" reads back as
        // -74.006.
        assertTrue(share.isFinishing());
        assertEquals(40.7128, spoof("Latitude"));
        assertEquals(-74.006, spoof("Longitude"));
        // Text without coordinates still finishes the activity and leaves the earlier location
        // untouched.
        assertTrue(Robolectric.buildActivity(ShareLocationReceiverActivity.class, new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, "no place")).setup().get().isFinishing());
        assertEquals(40.7128, spoof("Latitude"));

        SpoofGpsTrackReceiver track = new SpoofGpsTrackReceiver();
        // Resume leaves the speed unset (null), pause sets it to 0. Neither a jump nor an intent
        // with no action changes the paused speed.
        track.onReceive(app, new Intent("com.x.SPOOF_GPS_TRACK_RESUME"));
        assertNull(spoof("Speed"));
        track.onReceive(app, new Intent("com.x.SPOOF_GPS_TRACK_PAUSE"));
        assertEquals(0f, spoof("Speed"));
        track.onReceive(app, new Intent("com.x.SPOOF_GPS_TRACK_JUMP"));
        track.onReceive(app, new Intent());
        assertEquals(0f, spoof("Speed"));
    }

    @Test
    public void socksProxyReceiverStoresPreferencesAndSelectsOrRestarts() throws Exception {
        // All six extras go in, with terminate false. The info map carries host, port, username
        // and name, but not the password, which exists only in the preferences. No kill is
        // recorded.
        new SocksProxyReceiver().onReceive(app, new Intent().putExtra("name", "home").putExtra("host", "10.0.0.2")
                .putExtra("port", 9050).putExtra("username", "u").putExtra("password", "p").putExtra("terminate", false));
        assertEquals("10.0.0.2", Utils.getAppClonerClassesPreferences(app).getString(SocksProxyReceiver.PREF_KEY_API_SOCKS_PROXY_HOST, null));
        assertEquals("p", Utils.getAppClonerClassesPreferences(app).getString(SocksProxyReceiver.PREF_KEY_API_SOCKS_PROXY_PASSWORD, null));
        Map<?, ?> info = (Map<?, ?>) Utils.invokeSecondaryStatic("SocksProxy", "getSocksProxyInfo");
        assertEquals("10.0.0.2", info.get("host"));
        assertEquals(9050, info.get("port"));
        assertEquals("u", info.get("username"));
        assertEquals("home", info.get("name"));
        assertFalse(info.containsKey("password"));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // A port of the wrong type falls back to 1080; terminating announces the change and ends the app.
        new SocksProxyReceiver().onReceive(app, new Intent().putExtra("host", "h").putExtra("port", "x"));
        // The port extra is a String, not an int, so the stored port falls back to 1080.
        assertEquals(1080, Utils.getAppClonerClassesPreferences(app).getInt(SocksProxyReceiver.PREF_KEY_API_SOCKS_PROXY_PORT, 0));
        // No name extra means the stored name is removed, so each broadcast replaces the whole
        // stored set instead of merging.
        assertFalse(Utils.getAppClonerClassesPreferences(app).contains(SocksProxyReceiver.PREF_KEY_API_SOCKS_PROXY_NAME));
        assertEquals("com.ralralor.appcloner.action.SOCKS_PROXY_CHANGED", shadowOf(app).getBroadcastIntents().get(0).getAction());
        // With no terminate extra, the receiver announces the change and kills its own process,
        // which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void changeLocaleReceiverSetsTheLocaleAndIgnoresAnEmptyOne() {
        ChangeLocaleReceiver receiver = new ChangeLocaleReceiver();
        // The underscore form "de_DE" becomes Locale.GERMANY, both as the JVM default and as the
        // first locale of the app's resource configuration.
        receiver.onReceive(app, new Intent().putExtra("locale", "de_DE"));
        assertEquals(Locale.GERMANY, Locale.getDefault());
        assertEquals(Locale.GERMANY, app.getResources().getConfiguration().getLocales().get(0));
        // Neither the empty tag nor "!!" may throw out of onReceive, and the German locale must
        // survive both.
        receiver.onReceive(app, new Intent().putExtra("locale", ""));
        receiver.onReceive(app, new Intent().putExtra("locale", "!!"));
        assertEquals(Locale.GERMANY, Locale.getDefault());
    }

    @Test
    public void appInfoServiceDumpsTheAskedSections() throws Exception {
        // The location is set without an altitude, so the dumped gpsLocationInfo later lacks that
        // key.
        new SpoofLocationReceiver().onReceive(app, new Intent().putExtra("latitude", "10").putExtra("longitude", "20"));
        // startCommand(0, 1) asks for three sections. The identity values are gathered off the
        // calling thread, so waitFor polls the private mIdentityValues field before dumping.
        AppInfoService service = Robolectric.buildService(AppInfoService.class, new Intent().putExtra("identityValues", true)
                .putExtra("gpsLocation", true).putExtra("socksProxy", true)).create().startCommand(0, 1).get();
        StringWriter out = new StringWriter();
        waitFor(() -> ReflectionUtil.getFieldValue(service, "mIdentityValues") != null);
        // dump writes one JSON object with a key only for each requested section, so
        // instagramValues is absent here.
        service.dump(null, new PrintWriter(out, true), new String[0]);
        JSONObject json = new JSONObject(out.toString());
        assertEquals(10.0, json.getJSONObject("gpsLocationInfo").getDouble("latitude"), 0);
        assertFalse(json.getJSONObject("gpsLocationInfo").has("altitude"));
        assertTrue(json.getJSONObject("socksProxyInfo").has("port"));
        assertTrue(json.getJSONObject("identityValues").has("model"));
        assertFalse(json.has("instagramValues"));

        // A later start replaces the section flags but keeps the identity values.
        service.onStartCommand(new Intent().putExtra("instagramValues", true), 0, 2);
        out = new StringWriter();
        service.dump(null, new PrintWriter(out, true), new String[0]);
        json = new JSONObject(out.toString());
        // In this environment the Instagram section reports installed as false.
        assertFalse(json.getJSONObject("instagramValues").getBoolean("installed"));
        assertTrue(json.has("identityValues"));
        assertFalse(json.has("gpsLocationInfo") || json.has("socksProxyInfo"));
    }

    @Test
    public void panicModeAndExitListenerServices() throws Exception {
        // PanicModeService asks to be restarted (START_STICKY) and starts itself again when its
        // task is removed. That restart is the next started service.
        PanicModeService panic = Robolectric.buildService(PanicModeService.class).create().get();
        assertEquals(Service.START_STICKY, panic.onStartCommand(new Intent(), 0, 1));
        panic.onTaskRemoved(new Intent());
        assertEquals(PanicModeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // AppExitListenerService does not ask to be restarted. On task removal it stops itself and
        // kills the process, which happens asynchronously, hence waitFor.
        AppExitListenerService exit = Robolectric.buildService(AppExitListenerService.class).create().get();
        assertEquals(Service.START_NOT_STICKY, exit.onStartCommand(new Intent(), 0, 1));
        exit.onTaskRemoved(new Intent());
        assertTrue(shadowOf(exit).isStoppedBySelf());
        waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * next lets two nodes form a cycle for recursiveToString; state is an enum field for testing
     * string-to-enum conversion in setFieldValue.
     */
    static class Node {
        Node next;
        Thread.State state;
    }

    @Test
    public void reflectionHelpersMatchArgumentsAndFieldsByTheirRules() throws Throwable {
        StringBuilder sb = new StringBuilder("abcd");
        // The boxed Integer 2 matches setLength(int) through unboxing.
        ReflectionUtil.invokeMethod(sb, "setLength", 2);
        assertEquals("ab", sb.toString());
        try {
            // A Long argument does not match an int parameter, so the lookup throws
            // MethodNotFoundException instead of converting.
            ReflectionUtil.findMethodByArguments(StringBuilder.class, "setLength", 2L);
            fail("a Long must not widen to int");
        } catch (ReflectionUtil.MethodNotFoundException expected) {
        }
        // invokeMethod swallows the failure of charAt(5) on a three-char string and returns null.
        // invokeMethodThrowing rethrows the target's own exception, not a reflective wrapper.
        assertNull(ReflectionUtil.invokeMethod("abc", "charAt", 5));
        try {
            ReflectionUtil.invokeMethodThrowing("abc", "charAt", 5);
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
        }

        Node a = new Node();
        // A String is converted to the enum constant of that name. An unknown constant or a
        // missing field gives false instead of an exception.
        assertTrue(ReflectionUtil.setFieldValue(a, "state", "BLOCKED"));
        assertEquals(Thread.State.BLOCKED, a.state);
        assertFalse(ReflectionUtil.setFieldValue(a, "state", "NOPE"));
        assertFalse(ReflectionUtil.setFieldValue(a, "missing", 1));
        // unpack boxes a primitive array element by element into an Object[].
        assertArrayEquals(new Object[]{1, 2}, ReflectionUtil.unpack(new int[]{1, 2}));

        Node b = new Node();
        a.next = b;
        b.next = a;
        // a and b point at each other, so the walk must stop on a revisit. a's field prints at two
        // spaces as class@hash, and b's link back to a, already shown, prints at four spaces
        // inside angle brackets.
        String text = ReflectionUtil.recursiveToString(a);
        assertTrue(text, text.contains("  next=" + Node.class.getName() + "@"));
        assertTrue(text, text.contains("    next=<" + Node.class.getName() + "@"));
        // The limit keeps the whole appends that fit: a start of the full text.
        String cut = ReflectionUtil.recursiveToString(a, 60);
        // With a limit of 60 the result is a prefix of the full text, between 51 and 60 characters
        // long.
        assertTrue(cut, text.startsWith(cut) && cut.length() > 50 && cut.length() <= 60);
    }

    @Test
    public void boundedBuilderRejectsAnAppendPastTheLimitWhole() {
        // With a limit of 10, "12345678" plus "ab" fills it exactly, while plus "abc" (11) throws
        // IllegalStateException.
        BoundedStringBuilder builder = new BoundedStringBuilder(10).append("12345678").append("ab");
        try {
            new BoundedStringBuilder(10).append("12345678").append("abc");
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals("12345678ab", builder.toString());
        try {
            // Once full, even a single char is rejected. The unchanged length of 10 shows that a
            // rejected append leaves the contents intact.
            builder.append('x');
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals(10, builder.length());
        // A null String appends as the four characters "null", as StringBuilder does, which just
        // fits a limit of 4.
        assertEquals("null", new BoundedStringBuilder(4).append((String) null).toString());
    }
}
