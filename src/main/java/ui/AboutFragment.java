/*
 * Wires the about screen's controls when the fragment's views are set up and, on request, re-reads
 * the map type from the service. One QrCodeClickListener serves all three image views, and
 * LogsClickListener is built with 0 for the log list and 1 for the changelog.
 */
package ui;

import android.view.View;

import app.cache.AppSettings;
import com.fenvevia.windowmanages.databinding.FragmentAboutBinding;

public final class AboutFragment extends BaseBindingFragment<FragmentAboutBinding> {
    public final Class bindingClass = FragmentAboutBinding.class;

    public AboutFragment() {
    }

    @Override
    public final Class getBindingClass() {
        return bindingClass;
    }

    @Override
    public final void setupViews() {
        FragmentAboutBinding binding = (FragmentAboutBinding) this.getBinding();

        View.OnClickListener qrCodeClickListener = new QrCodeClickListener(this, binding);
        binding.wechat.setOnClickListener(qrCodeClickListener);
        binding.alipay.setOnClickListener(qrCodeClickListener);
        binding.wechatFriendQR.setOnClickListener(qrCodeClickListener);
        binding.seeLogs.setOnClickListener(new LogsClickListener(this, 0));
        binding.updateLogs.setOnClickListener(new LogsClickListener(this, 1));
        binding.navigationType.setOnCheckedChangeListener(new NavigationTypeListener());
        // The switch gets its stored value before AutoRestoreListener is attached, so this setup
        // step never reaches that listener.
        binding.autoRestoreSwitch.setChecked(AppSettings.isAutoRestore());
        binding.autoRestoreSwitch.setOnCheckedChangeListener(new AutoRestoreListener(this));

        long now = System.currentTimeMillis();

        // Show the expiry notice once the cut-off time has passed.
        if (now > 1734969600001L) {
            // 0 is View.VISIBLE.
            binding.expired.setVisibility(0);
        }

    }

    @Override
    public final void refreshNavigationType() {
        FragmentAboutBinding viewBinding = (FragmentAboutBinding) this.getBinding();
        // Posting to the radio group defers the service query and any resulting check() until the
        // view's message queue runs the task.
        viewBinding.navigationType.post(new NavigationSyncTask(this, 0));
    }
}
