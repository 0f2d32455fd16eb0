/*
 * Request body for starting a live broadcast that can also be passed between Android components as
 * a Parcelable. The Parcel constructor and writeToParcel handle the same five values in one fixed
 * order, including group_id, which is inherited from BaseEntity. CREATOR rebuilds instances
 * through that constructor.
 */
package com.fenralia.live.sdk.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开始直播
 */

public class StartLiveEntity extends BaseEntity implements Parcelable {

    public int direction;
    public String task_pic;
    public String task_title;
    public String user_id;

    public StartLiveEntity(){

    }

    /**
     * Reads must follow the exact order of writeToParcel; adding or moving a field on one side
     * only shifts every later value into the wrong field.
     */
    protected StartLiveEntity(Parcel in) {
        direction = in.readInt();
        group_id = in.readString();
        task_pic = in.readString();
        task_title = in.readString();
        user_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(direction);
        dest.writeString(group_id);
        dest.writeString(task_pic);
        dest.writeString(task_title);
        dest.writeString(user_id);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; newArray lets the framework allocate typed arrays when
     * it unparcels lists.
     */
    public static final Creator<StartLiveEntity> CREATOR = new Creator<StartLiveEntity>() {
        @Override
        public StartLiveEntity createFromParcel(Parcel in) {
            return new StartLiveEntity(in);
        }

        @Override
        public StartLiveEntity[] newArray(int size) {
            return new StartLiveEntity[size];
        }
    };

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getTask_pic() {
        return task_pic;
    }

    public void setTask_pic(String task_pic) {
        this.task_pic = task_pic;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
