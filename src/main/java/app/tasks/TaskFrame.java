package app.tasks;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * One task's frame on the resize screen: its stack and task, its bounds in screen coordinates and
 * the path of its thumbnail, empty when the server made none.
 */
public final class TaskFrame implements Parcelable {

    public static final Creator<TaskFrame> CREATOR = new Creator<TaskFrame>() {
        @Override
        public TaskFrame createFromParcel(Parcel parcel) {
            // Same order as writeToParcel.
            return new TaskFrame(parcel.readInt(), parcel.readInt(),
                    parcel.readTypedObject(RectF.CREATOR), parcel.readString());
        }

        @Override
        public TaskFrame[] newArray(int size) {
            return new TaskFrame[size];
        }
    };

    public final int stackId;
    public final int taskId;

    @NonNull
    public final RectF bounds;

    @NonNull
    public final String thumbnailPath;

    public TaskFrame(int stackId, int taskId, @NonNull RectF bounds, @NonNull String thumbnailPath) {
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
