package app.tasks;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * One task's frame on the resize screen: its stack and task, its bounds in screen coordinates and
 * the path of its thumbnail, empty when the server made none.
 */
public final class ResizeCallback implements Parcelable {

    public static final Creator<ResizeCallback> CREATOR = new Creator<ResizeCallback>() {
        @Override
        public ResizeCallback createFromParcel(Parcel parcel) {
            // Same order as writeToParcel.
            return new ResizeCallback(parcel.readInt(), parcel.readInt(),
                    parcel.readTypedObject(RectF.CREATOR), parcel.readString());
        }

        @Override
        public ResizeCallback[] newArray(int size) {
            return new ResizeCallback[size];
        }
    };

    public final int stackId;
    public final int taskId;

    @NonNull
    public final RectF bounds;

    @NonNull
    public final String thumbnailPath;

    public ResizeCallback(int stackId, int taskId, @NonNull RectF bounds, @NonNull String thumbnailPath) {
        this.stackId = stackId;
        this.taskId = taskId;
        this.bounds = bounds;
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeInt(stackId);
        parcel.writeInt(taskId);
        parcel.writeTypedObject(bounds, flags);
        parcel.writeString(thumbnailPath);
    }
}
