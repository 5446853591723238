package com.fenvevia.windowmanages.models;

import java.io.Serializable;

/**
 * A saved app of the secondary display: the activity to reopen and the bounds to give it.
 */
public final class PersistentFrameModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String packageName;
    public final String activityName;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public PersistentFrameModel(String packageName, String activityName, int left, int top, int right, int bottom) {
        this.packageName = packageName;
        this.activityName = activityName;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
