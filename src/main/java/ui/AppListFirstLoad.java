package ui;

import androidx.fragment.app.Fragment;

/**
 * The first load of a list page, posted once its views are set up: code 2 all apps, code 3
 * running apps.
 */
public final class AppListFirstLoad implements Runnable {
    public final int code;
    public final Fragment fragment;

    public AppListFirstLoad(int code, Fragment fragment) {
        this.code = code;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new AppListLoader(code, fragment).onRefresh();
    }
}
