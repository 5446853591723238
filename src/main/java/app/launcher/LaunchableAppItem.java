/*
 * A parcelable launcher entry for one app on the secondary display: package, activity and the four
 * edges of its task bounds, written and read in one fixed order so it survives the server's Binder
 * reply to the app.
 */
package app.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * An app on the secondary display that its launcher entry can open again, with its task bounds.
 */
public final class LaunchableAppItem implements Parcelable {

    public static final Creator<LaunchableAppItem> CREATOR = new Creator<LaunchableAppItem>() {
        @Override
        public LaunchableAppItem createFromParcel(Parcel parcel) {
            // Same order as writeToParcel.
            return new LaunchableAppItem(parcel.readString(), parcel.readString(),
                    parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
        }

        @Override
        public LaunchableAppItem[] newArray(int size) {
            return new LaunchableAppItem[size];
        }
    };

    @NonNull
    public final String packageName;

    @NonNull
    public final String activityName;

    /**
     * Bounds as edges, not width and height; MainActivity copies them unchanged into a
     * PersistentFrameModel for restoring at boot.
     */
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public LaunchableAppItem(@NonNull String packageName, @NonNull String activityName,
                             int left, int top, int right, int bottom) {
        this.packageName = packageName;
        this.activityName = activityName;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // Any change to this order must be made in CREATOR too.
        parcel.writeString(packageName);
        parcel.writeString(activityName);
        parcel.writeInt(left);
        parcel.writeInt(top);
        parcel.writeInt(right);
        parcel.writeInt(bottom);
    }
}
