package androidx.constraintlayout.helper.widget;

import androidx.fragment.app.Fragment;

/**
 * The first load of a list page, posted once its views are set up: code 2 all apps, code 3
 * running apps.
 */
public final class a_2 implements Runnable {
    public final int code;
    public final Fragment fragment;

    public a_2(int code, Fragment fragment) {
        this.code = code;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new androidx.constraintlayout.core.state.a_2(code, fragment).onRefresh();
    }
}
