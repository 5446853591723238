package restart;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

public final class AppRestarter {
    private AppRestarter() {}

    /**
     * Starts the launcher activity in a new task and ends this process, so the app starts over.
     */
    public static void restart(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        Process.killProcess(Process.myPid());
    }
}
