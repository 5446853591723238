/*
 * One Runnable type that sends work to one of eleven callbacks chosen by caseIndex, so each posted
 * task holds only the activity and a number. Values 0 to 9 pick the connected/disconnected or
 * success/failure displays in MainActivity, in pairs. Any other value calls
 * BinderStartedReceiver.onBinderReady instead.
 */
package com.fenvevia.windowmanages.activities;

public final class MainActivityRunnable implements Runnable {
    public final MainActivity activity;
    public final int caseIndex;

    public MainActivityRunnable(MainActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Even indices from 2 to 8 give the success display of an action and the next odd index
        // gives its failure display. For example, 4 shows resize success and 5 shows resize
        // failure.
        switch (caseIndex) {
            case 0:
                MainActivity.showConnectedState(activity);
                return;
            case 1:
                MainActivity.showDisconnectedState(activity);
                return;
            case 2:
                MainActivity.showSaveSuccess(activity);
                return;
            case 3:
                MainActivity.showSaveFailure(activity);
                return;
            case 4:
                MainActivity.showResizeSuccess(activity);
                return;
            case 5:
                MainActivity.showResizeFailure(activity);
                return;
            case 6:
                MainActivity.showTouchSuccess(activity);
                return;
            case 7:
                MainActivity.showTouchFailure(activity);
                return;
            case 8:
                MainActivity.showLoadSuccess(activity);
                return;
            case 9:
                MainActivity.showLoadFailure(activity);
                return;
            // Any value outside 0 to 9, negatives included, ends up here rather than being
            // rejected.
            default:
                BinderStartedReceiver.onBinderReady(activity);
                return;
        }
    }
}
