/*
 * Rebuilds a RunningAppItem from a Parcel in write order: iconPath, appName, displayId, stackId,
 * taskId, packageName. It also allocates typed arrays for the platform.
 */
package app.windows;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class RunningAppItemCreator implements Parcelable.Creator<RunningAppItem>
{

    @NonNull
    @Override
    public final RunningAppItem createFromParcel(@NonNull Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String readString = parcel.readString();
        // Each string is null-checked and throws NullPointerException if the parcel held null.
        // Ints need no check.
        Intrinsics.checkNotNullExpressionValue(readString, "readString(...)");
        String readString2 = parcel.readString();
        Intrinsics.checkNotNullExpressionValue(readString2, "readString(...)");
        // The three ints must be read in writeToParcel's order. Swapping them would silently mix
        // up the display, stack and task ids, because all are plain ints.
        int readInt = parcel.readInt();
        int readInt2 = parcel.readInt();
        int readInt3 = parcel.readInt();
        String readString3 = parcel.readString();
        Intrinsics.checkNotNullExpressionValue(readString3, "readString(...)");
        return new RunningAppItem(readString, readString2, readInt, readInt2, readInt3, readString3);
    }

    @NonNull
    @Override
    public final RunningAppItem[] newArray(int n) {
        // Elements start as null, and the caller fills them.
        return new RunningAppItem[n];
    }

}
