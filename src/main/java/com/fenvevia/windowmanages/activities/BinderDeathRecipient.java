/*
 * Forwards a binder death notice to one of two receivers. caseIndex zero calls
 * BinderStartedReceiver.onBinderDied, and any other value calls
 * BootBinderStartedReceiver.onBinderDied.
 */
package com.fenvevia.windowmanages.activities;

import android.os.IBinder;

import com.fenvevia.windowmanages.receivers.BootBinderStartedReceiver;

public final class BinderDeathRecipient implements IBinder.DeathRecipient {
    public final int caseIndex;

    public BinderDeathRecipient(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final void binderDied() {
        if (caseIndex == 0) {
            BinderStartedReceiver.onBinderDied();
            return;
        }
        BootBinderStartedReceiver.onBinderDied();
    }
}
