/*
 * Handles a tap on a running-app row by starting TouchActivity or ResizeActivity from the
 * fragment, passing the item's task id as an extra.
 */
package ui;

import android.content.Intent;

import app.windows.RunningAppItem;
import com.fenvevia.windowmanages.activities.MainActivity;
import com.fenvevia.windowmanages.activities.ResizeActivity;
import com.fenvevia.windowmanages.activities.TouchActivity;
import kotlin.jvm.functions.Function1;

/**
 * Opens the touch screen (mode 0) or the resize screen (any other mode) for the clicked app.
 */
public final class RunningAppFragmentListener implements Function1 {
    public final RunningAppListFragment fragment;
    public final int mode;

    public RunningAppFragmentListener(RunningAppListFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object item) {
        Class<?> screen = mode == 0 ? TouchActivity.class : ResizeActivity.class;
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // only works while the page is shown.
        fragment.startActivity(new Intent(fragment.requireContext(), screen)
                .putExtra(MainActivity.EXTRA_TASK_ID, ((RunningAppItem) item).taskId));
        return null;
    }
}
