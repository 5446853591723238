/*
 * Value describing one running task by icon path, name, display, stack and task ids, and package.
 * displayId is the only mutable field, and it takes part in equals and hashCode. An item used as a
 * key in a hash-based set or map is therefore no longer found after a move changes displayId. It
 * goes into a Parcel as two strings, three ints and a string, the order RunningAppItemCreator
 * reads.
 */
package app.windows;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class RunningAppItem implements Parcelable
{

    /**
     * Parcelable needs this static CREATOR field to rebuild instances.
     */
    public static final RunningAppItemCreator CREATOR = new RunningAppItemCreator();

    @NonNull
    public final String iconPath;

    @NonNull
    public final String appName;

    /**
     * 0 is the primary display. RunningAppAdapter treats any other value as secondary, and the
     * click listener writes 0 or 1.
     */
    public int displayId;

    public final int stackId;

    public final int taskId;

    @NonNull
    public final String packageName;

    public RunningAppItem(@NonNull final String iconPath, @NonNull final String appName, final int displayId, final int stackId, final int taskId, @NonNull final String packageName) {
        // Only appName is null-checked. The other strings are stored as given.
        Intrinsics.checkNotNullParameter(appName, "appName");
        this.iconPath = iconPath;
        this.appName = appName;
        this.displayId = displayId;
        this.stackId = stackId;
        this.taskId = taskId;
        this.packageName = packageName;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RunningAppItem)) {
            return false;
        }
        RunningAppItem that = (RunningAppItem) other;
        // All six fields must match, so the same task seen on two displays compares unequal.
        return Intrinsics.areEqual(this.iconPath, that.iconPath) && Intrinsics.areEqual(this.appName, that.appName) && this.displayId == that.displayId && this.stackId == that.stackId && this.taskId == that.taskId && Intrinsics.areEqual(this.packageName, that.packageName);
    }

    @Override
    public final int hashCode() {
        // Chain of the six fields: ((((iconPath*31 + appName)*31 + displayId)*31 + stackId)*31 +
        // taskId)*31 + packageName. Integer.hashCode of an int is the int itself, so moving from
        // displayId 0 to 1 adds 31^3 = 29791 to the hash.
        return this.packageName.hashCode() + ((Integer.hashCode(this.taskId) + ((Integer.hashCode(this.stackId) + ((Integer.hashCode(this.displayId) + ((this.appName.hashCode() + (this.iconPath.hashCode() * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @NonNull
    @Override
    public final String toString() {
        return "RunningAppItem(iconPath=" + this.iconPath + ", appName=" + this.appName + ", displayId=" + this.displayId + ", stackId=" + this.stackId + ", taskId=" + this.taskId + ", packageName=" + this.packageName + ")";
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int n) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // This order is the parcel format, with the ints between the strings. The reader must
        // match it exactly.
        parcel.writeString(iconPath);
        parcel.writeString(appName);
        parcel.writeInt(displayId);
        parcel.writeInt(stackId);
        parcel.writeInt(taskId);
        parcel.writeString(packageName);
    }

}
