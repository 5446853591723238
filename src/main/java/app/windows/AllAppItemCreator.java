/*
 * Rebuilds an AllAppItem from a Parcel by reading four strings in the order writeToParcel wrote
 * them. It also allocates typed arrays for the platform.
 */
package app.windows;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class AllAppItemCreator implements Parcelable.Creator<AllAppItem>
{

    @NonNull
    @Override
    public final AllAppItem createFromParcel(@NonNull Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        String readString = parcel.readString();
        // A null string read from the parcel throws NullPointerException here instead of producing
        // an item with a null field.
        Intrinsics.checkNotNullExpressionValue(readString, "readString(...)");
        String readString2 = parcel.readString();
        Intrinsics.checkNotNullExpressionValue(readString2, "readString(...)");
        String readString3 = parcel.readString();
        Intrinsics.checkNotNullExpressionValue(readString3, "readString(...)");
        String readString4 = parcel.readString();
        Intrinsics.checkNotNullExpressionValue(readString4, "readString(...)");
        // Reads map positionally to iconPath, appName, packageName, activityClass.
        return new AllAppItem(readString, readString2, readString3, readString4);
    }

    @NonNull
    @Override
    public final AllAppItem[] newArray(int n) {
        // Elements start as null, and the caller fills them.
        return new AllAppItem[n];
    }

}
