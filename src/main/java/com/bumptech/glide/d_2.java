package com.bumptech.glide;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;

import app.graphics.ShapePath;
import com.fenvevia.windowmanages.R;

/**
 * Shared helpers: null checks, equality, closing, stack trace text, a toast and a message
 * dialog. As a corner treatment its corner path r draws nothing until a subclass overrides it.
 */
public class d_2 {

    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void b(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** Checks a value that a call returned. */
    public static void d(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Checks a parameter. */
    public static void e(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** Closes the stream, keeping the failure that ended its use as the one thrown. */
    public static void g(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            if (cause == null) {
                throw new RuntimeException(closeFailure);
            }
            cause.addSuppressed(closeFailure);
        }
    }

    public static String L(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static void J(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a message dialog. Each bit of defaults, from 1 << 2 on, leaves the matching argument
     * from positive on at its default: the confirm button that only closes, no cancel button, no
     * icon.
     */
    public static AlertDialog G(Context context, CharSequence message, CharSequence title,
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

    public void r(float interpolation, float size, ShapePath path) {
    }
}
