package com.ralralor.appcloner.classes;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ralralor.appcloner.classes.util.Log;

/**
 * Shows the app's icon for a moment at launch, then starts the original activity named in its
 * meta-data (a leading dot is relative to the package) and finishes.
 */
public class SplashScreenActivity extends Activity {
    private static final String TAG = "SplashScreenActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.makeFullScreen(this);
        ImageView icon = new ImageView(this);
        icon.setScaleType(ImageView.ScaleType.CENTER);
        icon.setBackgroundColor(Color.WHITE);
        icon.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        setContentView(icon);
        new Handler(Looper.getMainLooper()).postDelayed(this::startApp, 1500);
    }

    private void startApp() {
        if (isFinishing()) {
            return;
        }
        try {
            Bundle metaData = Utils.getActivityMetaData(this);
            String name = metaData != null ? metaData.getString("com.ralralor.appcloner.originalActivityName") : null;
            if (name != null) {
                Intent i = new Intent(getIntent());
                i.setComponent(new ComponentName(this, name.startsWith(".") ? getPackageName() + name : name));
                startActivity(i);
            }
        } catch (Exception e) {
            Log.w(TAG, e);
        }
        finish();
    }
}
