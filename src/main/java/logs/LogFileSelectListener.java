/*
 * Reads the whole log file picked from the list as UTF-8 text and shows it in a dialog titled with
 * its name. If the read fails, the dialog shows the exception's stack trace instead.
 */
package logs;

import android.content.Context;
import android.content.DialogInterface;

import kotlin.ExceptionsKt;
import ui.Messages;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Opens the chosen log file in a dialog that shows its text.
 */
public final class LogFileSelectListener implements DialogInterface.OnClickListener {
    public final File logsDir;
    public final String[] files;
    public final Context context;

    public LogFileSelectListener(File logsDir, String[] files, Context context) {
        this.logsDir = logsDir;
        this.files = files;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped row, so files must be in the same order as the dialog's
        // list.
        String name = files[which];
        String text;
        try {
            text = new String(Files.readAllBytes(new File(logsDir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            text = ExceptionsKt.stackTraceToString(e);
        }
        // 124 sets bits 4, 8 and 16, so the dialog gets the plain confirm button, no cancel button
        // and no icon.
        Messages.showDialog(context, text, name, null, null, 0, null, null, 124);
    }
}
