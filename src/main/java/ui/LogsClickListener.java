/*
 * Handles the two text buttons on the about screen. The log action reads the file names in the
 * logs folder under the external cache directory, orders them with LogFileNameComparator and lists
 * them in a single-choice dialog whose selections go to LogFileSelectListener; the other action
 * passes a fixed changelog text and title to Messages.showDialog.
 */
package ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import logs.LogFileNameComparator;
import logs.LogFileSelectListener;
import app.regex.StringUtils;
import com.fenvevia.windowmanages.R;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;

/**
 * caseIndex selects the action: 0 lists the log files, and any other value shows the changelog text.
 */
public final class LogsClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final AboutFragment fragment;

    public LogsClickListener(AboutFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (caseIndex == 0) {
            FragmentActivity activity = this.fragment.requireActivity();

            // getExternalCacheDir can return null, in which case this File is just the relative
            // path logs.
            File logsDir = new File(activity.getExternalCacheDir(), "logs");
            // list() returns null when the folder is missing or cannot be read, which falls
            // through to an empty array.
            String[] files = logsDir.list();
            if (files != null) {
                LogFileNameComparator fileNameComparator = new LogFileNameComparator();
                if (files.length != 0) {
                    files = Arrays.copyOf(files, files.length);
                    // Sorting is skipped for zero or one name, where order cannot change.
                    if (files.length > 1) {
                        Arrays.sort(files, fileNameComparator);
                    }
                }

                Collection<String> fileList = Arrays.asList(files);
                files = (String[]) fileList.toArray(new String[0]);
                if (files == null) {
                    files = new String[0];
                }
            } else {
                files = new String[0];
            }
            // The toast only announces an empty folder; the dialog below still opens, with no
            // items.
            if (files.length == 0) {
                Messages.showToast(activity, R.string.empty_logs_list);
            }

            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            int titleRes = R.string.logs_list;
            String absolutePath = logsDir.getAbsolutePath();
            String logsDir2 = logsDir.getAbsolutePath();
            // Show the path starting from "Android/data/", or the whole path when it has none.
            String relativePath = absolutePath.substring(Math.max(0, StringUtils.indexOf(logsDir2, "Android/data/", 0, false)));
            // Example: /storage/emulated/0/Android/data/pkg/cache/logs appears in the title as the
            // fixed prefix followed by Android/data/pkg/cache/logs.
            String title = activity.getString(titleRes, new Object[]{"内部储存/".concat(relativePath)});
            dialog.setTitle(title);
            // Not cancelable, so the back key and outside taps do not close it; only the close
            // button does.
            dialog.setCancelable(false);
            dialog.setNegativeButton(R.string.close, null);
            // -1 preselects nothing; LogFileSelectListener receives the folder and the same sorted
            // array the dialog shows, so positions in the dialog line up with that array.
            dialog.setSingleChoiceItems(files, -1, new LogFileSelectListener(logsDir, files, activity));
            dialog.show();


        } else {
            // Any non-zero caseIndex shows the fixed changelog text below.
            Context context = this.fragment.requireContext();

            String content = "v1.2: 更新时间: 2024-09-03\n\n【功能】新增自动保存上一次配置；\n\n------------------------------------------------------------------------------------------------\nv1.1: 更新时间: 2024-03-23\n\n【修复】部分车型无法进行触摸操作；\n\n------------------------------------------------------------------------------------------------\n\nv1.0: 更新时间: 2024-03-17\n【功能】基于22款汉dmi完成所有功能；";
            Messages.showDialog(context, content, "更新日志", null, null, 0, null, null, 124);
        }
    }
}
