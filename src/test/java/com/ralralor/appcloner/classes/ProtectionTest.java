/*
 * Tests the protection layer: how AppClonerAppComponentFactory creates the Application and how the
 * Pine hook on attachBaseContext behaves. It also covers the OTP overlay (decoding the QR code it
 * draws, computing a TOTP from the secret and typing codes), the pattern lock's enrol and unlock
 * flow, and DefaultProvider installing the pattern lock from settings. Protection shows up as a
 * started overlay: resumeAndGetStarted builds an activity and returns the next activity it
 * started, or null when the activity is left uncovered. BaseProtectionActivity.sUnlocked is static
 * and shared, so setUp clears it before each test.
 */
package com.ralralor.appcloner.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eatthepath.otp.TimeBasedOneTimePasswordGenerator;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralralor.appcloner.classes.util.ReflectionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Collections;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.spec.SecretKeySpec;

import top.canyie.pine.Pine;
import top.canyie.pine.utils.ReflectionHelper;

/** Jobs 14 to 16: the component factory, the OTP screen and the pattern lock. */
@RunWith(RobolectricTestRunner.class)
public class ProtectionTest {
    /**
     * Empty activities used as targets; whether one counts as protected depends on each test's
     * install call or settings.
     */
    public static class Guarded extends Activity {
    }

    public static class Open extends Activity {
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears the static unlock flag so that one test's unlock does not leave the next test's
        // activities uncovered.
        BaseProtectionActivity.sUnlocked = false;
        Utils.setApplication(app);
    }

    /**
     * setup() runs create, start and resume. The result is null when nothing was started, which
     * the tests read as "not covered".
     */
    private Intent resumeAndGetStarted(Class<? extends Activity> clazz) {
        Activity activity = Robolectric.buildActivity(clazz).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Decodes base32 at 5 bits per character, writing a byte whenever 8 or more bits are pending
     * and dropping leftover bits. A 32-character secret gives 160 bits, or 20 bytes. That key goes
     * through the generator's default TOTP with HmacSHA1 at the current time, and the result is
     * zero-padded to six digits, e.g. 42 gives "000042".
     */
    private static String code(String base32Secret) throws Exception {
        long bits = 0;
        int n = 0;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (char c : base32Secret.toCharArray()) {
            bits = (bits << 5) | "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(c);
            if ((n += 5) >= 8) {
                out.write((int) (bits >> (n -= 8)) & 0xff);
            }
        }
        return String.format("%06d", new TimeBasedOneTimePasswordGenerator()
                .generateOneTimePassword(new SecretKeySpec(out.toByteArray(), "HmacSHA1"), Instant.now()));
    }

    /**
     * Pre-order depth-first search that checks the root itself first and returns the first match,
     * or null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> clazz) {
        if (clazz.isInstance(root)) {
            return clazz.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), clazz);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void factoryBuildsApplicationAndItsHookedAttachKeepsTheBase() throws Throwable {
        AppClonerAppComponentFactory factory = new AppClonerAppComponentFactory();
        ClassLoader cl = getClass().getClassLoader();
        // Without an original factory, the named class itself is instantiated, here a plain
        // Application.
        Application created = factory.instantiateApplication(cl, Application.class.getName());
        assertEquals(Application.class, created.getClass());

        // The runtime then attaches the base; the hook sets it early and hides the platform's
        // "already set" complaint, and makes the new Application the package's.
        Context base = app.getBaseContext();
        // The base's mPackageInfo is captured so that the finally block can point its mApplication
        // back at the Robolectric app once the hook has replaced it.
        Object packageInfo = ReflectionUtil.getFieldValue(base, "mPackageInfo");
        Method attach = ReflectionHelper.getMethod(Application.class, "attachBaseContext", Context.class);
        try {
            // Pine.call invokes the hooked method. Afterwards the new Application holds the
            // running app's base, and Utils and the base's application context both return it.
            Pine.call(attach, created, base);
            assertSame(base, created.getBaseContext());
            assertSame(created, Utils.getApplication());
            assertSame(created, base.getApplicationContext());
        } finally {
            // Restores the package's application so that later tests and Robolectric still see the
            // original app.
            ReflectionUtil.setFieldValue(packageInfo, "mApplication", app);
        }

        // An original factory named by the properties builds every component instead.
        Application own = new Application();
        // Sets the private field directly. assertSame then shows that instantiation is delegated
        // to that factory, not done locally.
        ReflectionUtil.setFieldValue(factory, "mOriginalAppComponentFactory", new AppComponentFactory() {
            @Override
            public Application instantiateApplication(ClassLoader c, String className) {
                return own;
            }
        });
        assertSame(own, factory.instantiateApplication(cl, Application.class.getName()));
    }

    @Test
    public void otpCoversActivityAndTheCurrentCodeUnlocks() throws Exception {
        new OtpProtectApp().install();
        // With the OTP protection installed, resuming any activity starts OtpActivity over it.
        Intent overlay = resumeAndGetStarted(Guarded.class);
        assertEquals(OtpActivity.class.getName(), overlay.getComponent().getClassName());

        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, overlay).setup().get();
        // No secret is stored yet, so the screen shows a QR image; its pixels are copied into an
        // int array for ZXing to decode.
        Bitmap qr = ((BitmapDrawable) find(otp.getWindow().getDecorView(), ImageView.class).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String uri = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The URI must be a TOTP otpauth URI whose base32 secret is followed by digits=6 at the
        // end; group 1 captures the secret.
        Matcher m = Pattern.compile("^otpauth://totp/.+\\?secret=([A-Z2-7]+)&digits=6$").matcher(uri);
        assertTrue(uri, m.find());

        EditText edit = find(otp.getWindow().getDecorView(), EditText.class);
        String right = code(m.group(1));
        // Choosing "111111" only when the right code is "000000" guarantees that a wrong code is
        // typed.
        edit.setText(right.equals("000000") ? "111111" : "000000");
        // A wrong code unlocks nothing, keeps the screen open and stores no secret, so the secret
        // is saved only once a correct code confirms it.
        assertFalse(BaseProtectionActivity.sUnlocked);
        assertFalse(otp.isFinishing());
        assertNull(Utils.getAppClonerClassesPreferences(app).getString("otpSecret", null));

        // Typing a code triggers the check by itself, without a button press.
        edit.setText(right);
        assertTrue(BaseProtectionActivity.sUnlocked);
        assertTrue(otp.isFinishing());
        assertEquals(m.group(1), Utils.getAppClonerClassesPreferences(app).getString("otpSecret", null));
        // Once unlocked, resuming the guarded activity starts no overlay.
        assertNull(resumeAndGetStarted(Guarded.class));
    }

    @Test
    public void launcherOtpStartsOriginalActivityAndLeavingRelocks() throws Exception {
        String secret = "JBMRJ6EKCWZR0FQOGWITP2VPTILP1DCI";
        // A stored secret puts the screen straight into code entry, with no QR code.
        Utils.getAppClonerClassesPreferences(app).edit().putString("otpSecret", secret).commit();
        ActivityInfo info = new ActivityInfo();
        info.packageName = app.getPackageName();
        info.name = OtpActivity.class.getName();
        info.metaData = new Bundle();
        // The original activity name is relative, and it is resolved against the app's package
        // name, as the expected ComponentName shows.
        info.metaData.putString("com.ralralor.appcloner.originalActivityName", ".activities.MainActivity");
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);

        // In launcher mode, a correct code starts the original activity and passes on the launch
        // intent's extras, here x=1.
        ActivityController<OtpActivity> controller = Robolectric.buildActivity(OtpActivity.class,
                new Intent(app, OtpActivity.class).putExtra("x", 1)).setup();
        OtpActivity otp = controller.get();
        assertNull("a stored secret shows no QR code", find(otp.getWindow().getDecorView(), ImageView.class));
        find(otp.getWindow().getDecorView(), EditText.class).setText(code(secret));
        Intent started = shadowOf(otp).getNextStartedActivity();
        assertEquals(new ComponentName(app, "com.fenvevia.windowmanages.activities.MainActivity"), started.getComponent());
        assertEquals(1, started.getIntExtra("x", 0));

        // The app's last activity stopping (leaving the app) locks it again.
        new OtpProtectApp().install();
        // Stopping what is then the app's last running activity counts as leaving the app and
        // clears the unlock.
        Robolectric.buildActivity(Open.class).setup().stop();
        assertFalse(BaseProtectionActivity.sUnlocked);
    }

    @Test
    public void patternCoversOnlyListedActivitiesAndOnlyTheEnrolledPatternUnlocks() {
        // Only activities named in the list are covered, so Open starts nothing.
        new PatternLockApp().install(Collections.singletonList(Guarded.class.getName()));
        assertNull(resumeAndGetStarted(Open.class));
        Intent overlay = resumeAndGetStarted(Guarded.class);
        assertEquals(PatternActivity.class.getName(), overlay.getComponent().getClassName());

        // With no pattern enrolled yet, the screen enrols: a drawing needs at least four dots, and
        // it must be confirmed by an identical second drawing.
        PatternActivity enrol = Robolectric.buildActivity(PatternActivity.class, overlay).setup().get();
        draw(enrol, 0, 1, 2);      // too short
        draw(enrol, 0, 1, 2, 5);
        draw(enrol, 0, 4, 8, 7);   // differs from the first drawing: start over
        assertFalse(BaseProtectionActivity.sUnlocked);
        // After the restart, two matching drawings enrol the pattern and unlock.
        draw(enrol, 0, 1, 2, 5);
        draw(enrol, 0, 1, 2, 5);
        assertTrue(BaseProtectionActivity.sUnlocked);

        BaseProtectionActivity.sUnlocked = false;
        // The enrolled pattern persists, so a new PatternActivity is in unlock mode and checks
        // drawings against it.
        PatternActivity lock = Robolectric.buildActivity(PatternActivity.class, overlay).setup().get();
        draw(lock, 0, 1, 2, 4);
        assertFalse(BaseProtectionActivity.sUnlocked);
        // A wrong drawing shows this message in the first TextView of the screen and keeps it
        // locked.
        assertEquals("Wrong pattern. Try again.", find(lock.getWindow().getDecorView(), TextView.class).getText().toString());
        draw(lock, 0, 1, 2, 5);
        assertTrue(BaseProtectionActivity.sUnlocked);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void providerInstallsTheProtectionsThatTheSettingsTurnOn() {
        Properties settings = new Properties();
        settings.setProperty("pattern_lock_app", "true");
        // The list is comma-separated with spaces allowed; the unknown class x.Y is tolerated.
        settings.setProperty("pattern_lock_activities", Open.class.getName() + ", x.Y");
        // preInitHooking keeps the properties in sProperties, which the finally block clears
        // again.
        DefaultProvider.preInitHooking(settings);
        // Clearing sStartedFor lets onCreate install for this app in this test, whatever an
        // earlier test did.
        ReflectionUtil.setStaticFieldValue(DefaultProvider.class, "sStartedFor", null);
        try {
            new DefaultProvider().onCreate(app);
            new DefaultProvider().onCreate(app);   // a second start for the same app adds nothing
            assertNull(resumeAndGetStarted(Guarded.class));
            Activity open = Robolectric.buildActivity(Open.class).setup().get();
            assertEquals(PatternActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());
            // Exactly one overlay is started, which shows that the second onCreate added no second
            // hook.
            assertNull(shadowOf(open).getNextStartedActivity());
        } finally {
            ReflectionUtil.setStaticFieldValue(DefaultProvider.class, "sProperties", null);
        }
    }

    /** Draws through the given dots (0 to 8, row by row) of the pattern grid. */
    private static void draw(Activity activity, int... dots) {
        // Dispatches one touch sequence over the dot grid, the second child of the content view's
        // first child. This path depends on PatternActivity's layout.
        View grid = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // The first dot gets DOWN, the last UP and any in between MOVE; a single dot would
            // send only a DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Dot d sits at column d % 3 and row d / 3, touched at its cell's centre. Dot 5 gives
            // x = 2.5 * width / 3 and y = 1.5 * height / 3.
            float x = (dots[i] % 3 + 0.5f) * grid.getWidth() / 3;
            float y = (dots[i] / 3 + 0.5f) * grid.getHeight() / 3;
            // Event times rise by 1 ms per dot from a shared down time, so the grid sees one
            // continuous gesture.
            MotionEvent event = MotionEvent.obtain(t, t + i, action, x, y, 0);
            grid.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
