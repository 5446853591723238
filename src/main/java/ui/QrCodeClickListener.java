/*
 * Opens an image dialog for whichever of the about screen's three image views was clicked; the
 * branches differ only in the drawable shown, and any other view does nothing. The dialog is shown
 * first because its window and the AppCompat custom content frame are looked up afterwards, and
 * that frame gets an ActivityDialogClickListener built with 1 and the dialog.
 */
package ui;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;
import com.fenvevia.windowmanages.R;
import com.fenvevia.windowmanages.activities.ActivityDialogClickListener;
import com.fenvevia.windowmanages.databinding.FragmentAboutBinding;

public final class QrCodeClickListener implements View.OnClickListener {
    public final AboutFragment fragment;
    public final FragmentAboutBinding binding;

    public QrCodeClickListener(AboutFragment fragment, FragmentAboutBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog dialog;
        Window win;
        // areEqual is a null-safe equals; for views this compares identity, so only the exact
        // bound view matches.
        if (Intrinsics.areEqual(view, this.binding.wechat)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireContext());
            ImageView image = new ImageView(this.fragment.requireContext());
            // Adjusting view bounds keeps the image's aspect ratio when the dialog sizes it.
            image.setAdjustViewBounds(true);
            image.setImageResource(R.drawable.ic_wechat_pay_qr);
            dialog = builder.setView(image).show();
            win = dialog.getWindow();
            // AppCompat's custom id names the container that holds the ImageView passed to
            // setView.
            View customView = win.findViewById(androidx.appcompat.R.id.custom);

            customView.setOnClickListener(new ActivityDialogClickListener(1, dialog));
            win = dialog.getWindow();
            // Clearing the window background leaves only the image visible instead of the dialog's
            // usual frame.
            win.setBackgroundDrawable(null);

        } else if (Intrinsics.areEqual(view, this.binding.alipay)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireContext());

            ImageView image2 = new ImageView(this.fragment.requireContext());
            image2.setAdjustViewBounds(true);
            image2.setImageResource(R.drawable.bg_alipay_qr);
            dialog = builder.setView(image2).show();
            win = dialog.getWindow();
            win.findViewById(androidx.appcompat.R.id.custom).setOnClickListener(new ActivityDialogClickListener(1, dialog));
            win = dialog.getWindow();
            win.setBackgroundDrawable(null);

        } else if (Intrinsics.areEqual(view, this.binding.wechatFriendQR)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireContext());

            ImageView image3 = new ImageView(this.fragment.requireContext());
            image3.setAdjustViewBounds(true);
            image3.setImageResource(R.drawable.bg_wechat_qr);
            dialog = builder.setView(image3).show();
            win = dialog.getWindow();

            win.findViewById(androidx.appcompat.R.id.custom).setOnClickListener(new ActivityDialogClickListener(1, dialog));
            win = dialog.getWindow();

            win.setBackgroundDrawable(null);
        }
    }
}
