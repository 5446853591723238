/*
 * Watches the property file's directory and reloads PropertyStore.instance when that file changes,
 * ignoring events while the store is writing or within 10 ms after its last write finished.
 */
package app.cache;

import android.os.FileObserver;
import android.os.SystemClock;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class PropertyFileObserver extends FileObserver {
    public final File file;

    public PropertyFileObserver(File file) {
        super(file.getParentFile(), 770);
        this.file = file;
    }

    @Override
    public final void onEvent(int event, String path) {
        // Reload only on external changes, not right after our own write
        if (Intrinsics.areEqual(this.file.getName(), path) && !PropertyStore.writing && SystemClock.uptimeMillis() - PropertyStore.lastWriteTime > 10L) {
            PropertyStore.instance.load();
        }

    }
}
