package com.fenvevia.windowmanages.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import adb.AdbShell;
import app.cache.AppSettings;
import app.cache.PropertyStore;
import kotlin.ExceptionsKt;
import ui.Messages;
import com.fenvevia.windowmanages.R;
import com.fenvevia.windowmanages.databinding.ActivityGuideBinding;
import logging.Logger;

/**
 * The launcher activity. A first run shows the guide: open the ADB settings, test the ADB shell
 * and confirm once the agree box is ticked. Later runs go straight to the main screen.
 */
public final class GuideActivity extends AppCompatActivity {
    /** The guide version that a confirm records; a lower recorded one shows the guide again. */
    public static final int GUIDE_VERSION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppSettings.getInitializedVersion() >= GUIDE_VERSION) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        ActivityGuideBinding binding = ActivityGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.confirm.setOnClickListener(new GuideClickListener(this, binding));
        binding.exit.setOnClickListener(v -> finish());
        binding.requireOpenAdb.setOnClickListener(v -> requireOpenAdb());
        binding.requireOpenShellTest.setOnClickListener(v -> requireOpenShellTest());
    }

    private void requireOpenAdb() {
        try {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        } catch (ActivityNotFoundException e) {
            Messages.showDialog(this, getString(R.string.failed_to_start_adb_activity2),
                    getString(R.string.failed_to_start_adb_activity), null, null, 0, null, null, 124);
        }
    }

    /** Runs a command through the device's ADB shell and reports whether its answer came back. */
    private void requireOpenShellTest() {
        ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.loading));
        new Thread(() -> {
            int result;
            try {
                result = AdbShell.exec("echo ok").trim().equals("ok") ? 0 : 1;
            } catch (IOException e) {
                Logger.error(ExceptionsKt.stackTraceToString(e));
                result = 1;
            }
            runOnUiThread(new GuideShellTestRunnable(this, dialog, result));
        }).start();
    }

    /** Confirm is refused with a message until the agree box is ticked. */
    public static void onConfirmClick(ActivityGuideBinding binding, GuideActivity activity, View view) {
        if (!binding.agreed.isChecked()) {
            Messages.showToast(activity, R.string.attention);
            return;
        }
        PropertyStore.instance.putProperty(GUIDE_VERSION, "initializedVersion");
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
