/*
 * Builds its layout in code: a message line above a PatternView that reports each finished drawing
 * to onPatternDrawn. With no stored hash, drawings go through a set-and-confirm cycle. Once a hash
 * is stored, each drawing is hashed and compared, calling startApp on a match and onUnauthorized
 * otherwise. Messages come from the runtime's strings properties, with %s replaced by the app
 * name.
 */
package com.ralralor.appcloner.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralralor.appcloner.classes.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Properties;
import java.util.function.Consumer;

/**
 * The pattern lock screen. On first use a pattern of at least 4 dots is drawn and confirmed, and
 * its SHA-256 hash stored; afterwards the same pattern unlocks, another one counts as unauthorized.
 */
public class PatternActivity extends BaseProtectionActivity {
    private static final String TAG = PatternActivity.class.getSimpleName();
    private static final String PREF_KEY_PATTERN_HASH = "patternLockHash";

    private Properties mProps;
    private String mAppName;
    private TextView mMessageView;
    /** The first drawing while a new pattern awaits confirmation. */
    private String mNewPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme();
        Utils.makeFullScreen(this);
        try {
            // If loading the strings or building the layout throws, the exception is only logged.
            mProps = Utils.getStringsProperties();
            mAppName = Utils.getAppName(this);

            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            int padding = Utils.dp2px(this, 48);
            layout.setPadding(padding, padding, padding, padding);

            mMessageView = new TextView(this);
            mMessageView.setGravity(Gravity.CENTER_HORIZONTAL);
            mMessageView.setTextColor(Color.BLACK);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and the text's own height.
            layout.addView(mMessageView, new LinearLayout.LayoutParams(-1, -2));
            layout.addView(new PatternView(this, this::onPatternDrawn), new LinearLayout.LayoutParams(-1, Utils.dp2px(this, 300)));
            setContentView(layout);

            // Whether a hash is stored is the only thing that decides between setup and unlock.
            boolean isNew = Utils.getAppClonerClassesPreferences(this).getString(PREF_KEY_PATTERN_HASH, null) == null;
            showMessage(isNew ? "pattern_lock_message_new" : "pattern_lock_message_draw");
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * pattern holds the dots in drawing order, '1' to '9' row by row.
     */
    private void onPatternDrawn(String pattern) {
        SharedPreferences preferences = Utils.getAppClonerClassesPreferences(this);
        String hash = hash(pattern);
        String storedHash = preferences.getString(PREF_KEY_PATTERN_HASH, null);
        if (storedHash == null) {
            // This check runs before the confirmation step. A short drawing while confirming
            // therefore keeps mNewPattern and only shows the new-pattern message.
            if (pattern.length() < 4) {
                showMessage("pattern_lock_message_new");
            } else if (mNewPattern == null) {
                mNewPattern = pattern;
                showMessage("pattern_lock_message_confirm");
            } else if (!mNewPattern.equals(pattern)) {
                // A mismatch drops the first drawing, so setup starts again from the first
                // drawing.
                mNewPattern = null;
                showMessage("pattern_lock_message_mismatch");
            } else {
                // apply writes asynchronously, and startApp runs without waiting for the write.
                Utils.applyAppClonerClassesPreferences(preferences.edit().putString(PREF_KEY_PATTERN_HASH, hash));
                startApp();
            }
        } else if (storedHash.equals(hash)) {
            // Only hashes are compared; the pattern itself is never stored.
            startApp();
        } else {
            Log.i(TAG, "onPatternDrawn; wrong pattern");
            onUnauthorized();
            showMessage("pattern_lock_message_wrong");
        }
    }

    private void showMessage(String key) {
        mMessageView.setText(mProps.getProperty(key).replace("%s", mAppName));
    }

    private static String hash(String pattern) {
        try {
            StringBuilder sb = new StringBuilder();
            // Each digest byte becomes two lowercase hex digits, giving 64 characters for
            // SHA-256's 32 bytes.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(pattern.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // SHA-256 is required on every Java platform, so this only rethrows unchecked whatever
            // else fails.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A 3x3 grid of dots; a dot joins the pattern when the finger comes near its centre, and
     * lifting the finger hands the pattern on.
     */
    private static class PatternView extends View {
        private final Consumer<String> mListener;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final StringBuilder mPattern = new StringBuilder();

        PatternView(Context context, Consumer<String> listener) {
            super(context);
            mListener = listener;
            mPaint.setStrokeWidth(Utils.dp2px(context, 6));
        }

        private float x(int dot) {
            // Dots run 0 to 8 row by row: column dot % 3, row dot / 3, each centred in its third.
            // For example, dot 5 in a 300x300 view is at (250, 150).
            return (dot % 3 + 0.5f) * getWidth() / 3;
        }

        private float y(int dot) {
            return (dot / 3 + 0.5f) * getHeight() / 3;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            // Picks the grid cell under the finger, clamped to 2 so a touch on the right or bottom
            // edge still maps to a cell. For example, (290, 10) in a 300x300 view gives row 0,
            // column 2, dot 2.
            int dot = Math.min(2, (int) (y * 3 / getHeight())) * 3 + Math.min(2, (int) (x * 3 / getWidth()));
            // The radius is a ninth of the shorter side, about 33 px in a 300 px square, so only
            // touches near a centre count, not the whole cell.
            float radius = Math.min(getWidth(), getHeight()) / 9f;
            if (x >= 0 && y >= 0 && Math.hypot(x - x(dot), y - y(dot)) < radius
                    && mPattern.indexOf(String.valueOf(dot + 1)) < 0) {
                mPattern.append(dot + 1);
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                String pattern = mPattern.toString();
                // Cleared before the listener runs, so the next draw shows no trail.
                mPattern.setLength(0);
                // Lifting the finger without having touched any dot hands nothing on.
                if (pattern.length() > 0) {
                    mListener.accept(pattern);
                }
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mPaint.setColor(Color.GRAY);
            for (int dot = 0; dot < 9; dot++) {
                canvas.drawCircle(x(dot), y(dot), Utils.dp2px(getContext(), 8), mPaint);
            }
            mPaint.setColor(Color.DKGRAY);
            for (int i = 1; i < mPattern.length(); i++) {
                // Turns '1' to '9' back into 0 to 8, to look up the centres joined by a line
                // between consecutive dots.
                int from = mPattern.charAt(i - 1) - '1';
                int to = mPattern.charAt(i) - '1';
                canvas.drawLine(x(from), y(from), x(to), y(to), mPaint);
            }
        }
    }
}
