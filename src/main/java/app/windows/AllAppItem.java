/*
 * Value describing one launchable app by icon path, display name, package and activity class.
 * equals, hashCode and toString cover all four fields. It goes into a Parcel as four strings in a
 * fixed order, and AllAppItemCreator reads them back in that same order.
 */
package app.windows;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class AllAppItem implements Parcelable
{

    /**
     * Parcelable needs this static CREATOR field, which the platform uses to rebuild instances
     * from a Parcel.
     */
    public static final AllAppItemCreator CREATOR = new AllAppItemCreator();

    @NonNull
    public final String iconPath;

    @NonNull
    public final String appName;

    @NonNull
    public final String packageName;

    @NonNull
    public final String activityClass;

    public AllAppItem(@NonNull final String iconPath, @NonNull final String appName, @NonNull final String packageName, @NonNull final String activityClass) {
        // Only appName is null-checked here. The other three strings are stored as given.
        Intrinsics.checkNotNullParameter(appName, "appName");
        this.iconPath = iconPath;
        this.appName = appName;
        this.packageName = packageName;
        this.activityClass = activityClass;
    }

    @Override
    public final int describeContents() {
        // The parcel holds only strings, so no content flags are reported.
        return 0;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // Same instance short-circuits. Otherwise every field must match, so two items that differ
        // only in activityClass are unequal.
        if (this == other) {
            return true;
        }
        if (!(other instanceof AllAppItem)) {
            return false;
        }
        AllAppItem allAppItem = (AllAppItem) other;
        if (!Intrinsics.areEqual(this.iconPath, allAppItem.iconPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appName, allAppItem.appName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageName, allAppItem.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.activityClass, allAppItem.activityClass)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain: ((iconPath*31 + appName)*31 + packageName)*31 +
        // activityClass, wrapping on int overflow. Equal items have equal fields and so always
        // share a hash.
        return this.activityClass.hashCode() + ((this.packageName.hashCode() + ((this.appName.hashCode() + (this.iconPath.hashCode() * 31)) * 31)) * 31);
    }

    @NonNull
    @Override
    public final String toString() {
        return "AllAppItem(iconPath=" + this.iconPath + ", appName=" + this.appName + ", packageName=" + this.packageName + ", activityClass=" + this.activityClass + ")";
    }

    @Override
    public final void writeToParcel(@NonNull Parcel proxy, int n) {
        Intrinsics.checkNotNullParameter(proxy, "parcel");
        // This write order is the parcel format. AllAppItemCreator must read in exactly this
        // order, or fields swap silently because all four are strings.
        proxy.writeString(iconPath);
        proxy.writeString(appName);
        proxy.writeString(packageName);
        proxy.writeString(activityClass);
    }

}
