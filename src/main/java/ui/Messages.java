package ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.fenvevia.windowmanages.R;

/**
 * Shared helpers: a toast and a message dialog.
 */
public final class Messages {
    private Messages() {}

    public static void showToast(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a message dialog. Each bit of defaults, from 1 << 2 on, leaves the matching argument
     * from positive on at its default: the confirm button that only closes, no cancel button, no
     * icon.
     */
    public static AlertDialog showDialog(Context context, CharSequence message, CharSequence title,
                                         CharSequence positive, CharSequence negative, int icon,
                                         DialogInterface.OnClickListener onPositive,
                                         DialogInterface.OnClickListener onNegative, int defaults) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if ((defaults & 4) != 0) {
            positive = context.getString(R.string.confirm);
        }
        builder.setPositiveButton(positive, onPositive);
        if ((defaults & 8) == 0 && negative != null) {
            builder.setNegativeButton(negative, onNegative);
        }
        if ((defaults & 16) == 0 && icon != 0) {
            builder.setIcon(icon);
        }
        return builder.show();
    }
}
