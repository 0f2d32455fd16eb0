/*
 * Holds a task id, a retry count, room, channel and cid numbers, input and talk address strings
 * and a talk sound status. It is both Parcelable and Serializable. Every instance field is a
 * String or an int, so default Java serialization can write it, and the static CREATOR is not
 * serialized. Parcel order follows the declaration order.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class StartLive implements Parcelable, Serializable{
    private String task_id;
    private int retry_num;
    private int room_id;
    private int channel_id;
    private int cid;
    private String input;
    private String talk_url;
    private int talk_sound_status;

    public StartLive(){}

    /**
     * Strings and ints are mixed here, so adding a field means editing both this and writeToParcel
     * at the same position.
     */
    protected StartLive(Parcel in) {
        task_id = in.readString();
        retry_num = in.readInt();
        room_id = in.readInt();
        channel_id = in.readInt();
        cid = in.readInt();
        input = in.readString();
        talk_url = in.readString();
        talk_sound_status = in.readInt();
    }

    public static final Creator<StartLive> CREATOR = new Creator<StartLive>() {
        @Override
        public StartLive createFromParcel(Parcel in) {
            return new StartLive(in);
        }

        @Override
        public StartLive[] newArray(int size) {
            return new StartLive[size];
        }
    };

    public int getChannel_id() {
        return channel_id;
    }

    public int getCid() {
        return cid;
    }

    public String getInput() {
        return input;
    }

    public int getRetry_num() {
        return retry_num;
    }

    public int getRoom_id() {
        return room_id;
    }

    public int getTalk_sound_status() {
        return talk_sound_status;
    }

    public String getTalk_url() {
        return talk_url;
    }

    /**
     * Never returns null: TextUtils.isEmpty treats null and "" alike, so either one yields "".
     */
    public String getTask_id() {
        return TextUtils.isEmpty(task_id) ? "" : task_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setRetry_num(int retry_num) {
        this.retry_num = retry_num;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setTalk_sound_status(int talk_sound_status) {
        this.talk_sound_status = talk_sound_status;
    }

    public void setTalk_url(String talk_url) {
        this.talk_url = talk_url;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw task_id, not the getter's "" substitute, so a null sent here reads back
        // as null and only the getter hides it.
        dest.writeString(task_id);
        dest.writeInt(retry_num);
        dest.writeInt(room_id);
        dest.writeInt(channel_id);
        dest.writeInt(cid);
        dest.writeString(input);
        dest.writeString(talk_url);
        dest.writeInt(talk_sound_status);
    }
}
