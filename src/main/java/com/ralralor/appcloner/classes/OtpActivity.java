/*
 * Locks the app behind a six-digit time-based one-time code. It reads the stored secret from the
 * App Cloner preferences. If none is stored, it creates a secret and shows it as a QR code to
 * scan. Then it builds a code entry field whose text watcher checks every edit against the secret.
 * The secret is saved, and startApp is called, only once a code is accepted.
 */
package com.ralralor.appcloner.classes;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import com.ralralor.appcloner.classes.util.Log;

import java.net.URLEncoder;
import java.util.Properties;

public class OtpActivity extends BaseProtectionActivity {
    private static final String TAG = OtpActivity.class.getSimpleName();

    /**
     * Shared between onCreate and the text watcher: the secret loaded from preferences, or a
     * freshly generated one that is not yet persisted.
     */
    private String mSecret;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate; sUnlocked: " + sUnlocked);
        setTheme();

        Utils.makeFullScreen(this);
        try {
            final SharedPreferences preferences = Utils.getAppClonerClassesPreferences(this);
            // Null until a code has been accepted once, because the key is only written inside
            // afterTextChanged.
            mSecret = preferences.getString("otpSecret", null);

            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);

            int padding = Utils.dp2px(this, 48);
            layout.setPadding(padding, padding, padding, padding);
            // Making the container focusable lets it hold focus instead of the code field.
            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);

            ScrollView scrollView = new ScrollView(this);
            // On Android 10 and later, force dark is turned off so the white background and black
            // text set below are kept as given.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                scrollView.setForceDarkAllowed(false);
            }
            scrollView.addView(layout);
            setContentView(scrollView);

            Properties props = Utils.getStringsProperties();
            String appName = Utils.getAppName(this);
            // Because the new secret is stored only after a valid code, leaving before entering
            // one discards it, and the next launch shows a different QR code.
            if (TextUtils.isEmpty(mSecret)) {
                // no secret stored yet: generate one and show it as a QR code for enrollment
                mSecret = (String) Utils.invokeSecondaryInstance("util.TimeBasedOneTimePasswordUtil", "generateBase32Secret");
                Log.i(TAG, "onCreate; new mSecret generated");

                final Bitmap qrImage = (Bitmap) Utils.invokeSecondaryInstance("util.TimeBasedOneTimePasswordUtil", "qrImageBitmap", URLEncoder.encode(appName), mSecret, 6);

                TextView textView1 = new TextView(this);
                textView1.setGravity(Gravity.CENTER_HORIZONTAL);
                textView1.setTextAppearance(this, android.R.style.TextAppearance);
                textView1.setTextColor(Color.BLACK);
                textView1.setText(props.getProperty("otp_protect_app_message1"));
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height.
                layout.addView(textView1, new LinearLayout.LayoutParams(-1, -2));

                Space space1 = new Space(this);
                layout.addView(space1, new LinearLayout.LayoutParams(-2, Utils.dp2px(this, 32)));

                ImageView qrImageView = new ImageView(this);
                qrImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                qrImageView.setImageBitmap(qrImage);
                qrImageView.setAdjustViewBounds(true);
                qrImageView.setMaxHeight(Utils.dp2px(this, 200));
                layout.addView(qrImageView, new LinearLayout.LayoutParams(-1, -2));
            }

            Space space2 = new Space(this);
            layout.addView(space2, new LinearLayout.LayoutParams(-2, Utils.dp2px(this, 32)));

            TextView textView2 = new TextView(this);
            textView2.setGravity(Gravity.CENTER_HORIZONTAL);
            textView2.setTextAppearance(this, android.R.style.TextAppearance);
            textView2.setTextColor(Color.BLACK);
            // If this property is missing, the replace call throws and the outer catch abandons
            // the rest of the layout, so no code field is added.
            textView2.setText(props.getProperty("otp_protect_app_message2").replace("%s", appName));
            layout.addView(textView2, new LinearLayout.LayoutParams(-1, -2));

            Space space3 = new Space(this);
            layout.addView(space3, new LinearLayout.LayoutParams(-2, Utils.dp2px(this, 8)));

            final EditText codeEdit = new EditText(this);
            codeEdit.setGravity(Gravity.CENTER_HORIZONTAL);
            codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            codeEdit.setTextColor(Color.BLACK);
            Utils.setCursorDrawableColor(codeEdit, Color.BLACK);
            codeEdit.setTextSize(40);
            codeEdit.setMaxLines(1);
            codeEdit.setHint("⬤ ⬤ ⬤ ⬤ ⬤ ⬤");
            codeEdit.setHintTextColor(Color.GRAY);
            codeEdit.setBackground(null);
            // At most six characters fit, and TYPE_CLASS_NUMBER brings up a numeric keyboard.
            codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            layout.addView(codeEdit, new LinearLayout.LayoutParams(-1, -2));

            codeEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String text = s.toString();
                        Log.i(TAG, "afterTextChanged; text: " + text);

                        // Leading zeros vanish in the int, so "012345" is checked as 12345.
                        int number = Integer.parseInt(text);
                        Log.i(TAG, "afterTextChanged; number: " + number);

                        // The reflective result is unboxed to boolean. A null result would throw
                        // here and be caught below.
                        boolean valid = (Boolean) Utils.invokeSecondaryInstance("util.TimeBasedOneTimePasswordUtil", "validateCurrentNumber", mSecret, number, 10 * 1000);
                        Log.i(TAG, "afterTextChanged; valid: " + valid);

                        if (valid) {
                            // Re-saving an already stored secret is harmless, and it makes first
                            // enrollment permanent before the app is started.
                            Utils.applyAppClonerClassesPreferences(preferences.edit().putString("otpSecret", mSecret));
                            startApp();
                        }
                    } catch (Exception e) {
                        Log.w(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }
}
