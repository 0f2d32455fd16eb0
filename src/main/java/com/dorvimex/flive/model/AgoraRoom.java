/*
 * Parcelable model of a room that holds the live details, the host and a list of guests, each in a
 * nested Parcelable class. A parcel stores live_info, then host_info, then the guest list. The
 * Parcel constructor reads them back in that same order, which differs from the field order, so
 * both sides must change together. The nested classes write their fields one by one in declaration
 * order and are rebuilt through their CREATOR objects.
 */
package com.dorvimex.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AgoraRoom implements Parcelable {
    /**
     * guest_info : 嘉宾列表
     * host_info : 主播信息
     * live_info : 直播信息
     */

    private List<GuestInfoEntity> guest_info;
    private HostInfoEntity host_info;
    private LiveInfoEntity live_info;

    /**
     * Empty constructor for filling a room through its setters.
     */
    public AgoraRoom() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. The class loaders let readParcelable find
     * each nested CREATOR.
     */
    protected AgoraRoom(Parcel in) {
        live_info = in.readParcelable(LiveInfoEntity.class.getClassLoader());
        host_info = in.readParcelable(HostInfoEntity.class.getClassLoader());
        // Gives null when a null list was written, so getGuest_info can return null after a round
        // trip.
        guest_info = in.createTypedArrayList(GuestInfoEntity.CREATOR);
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this room.
     */
    public List<GuestInfoEntity> getGuest_info() {
        return guest_info;
    }

    public HostInfoEntity getHost_info() {
        return host_info;
    }


    public LiveInfoEntity getLive_info() {
        return live_info;
    }

    public void setGuest_info(List<GuestInfoEntity> guest_info) {
        this.guest_info = guest_info;
    }

    public void setHost_info(HostInfoEntity host_info) {
        this.host_info = host_info;
    }

    public void setLive_info(LiveInfoEntity live_info) {
        this.live_info = live_info;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested objects are written with flags 0 rather than with the incoming flags.
        dest.writeParcelable(this.live_info, 0);
        dest.writeParcelable(this.host_info, 0);
        // A null list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.guest_info);
    }

    /**
     * Used by Parcel to rebuild single rooms and arrays of rooms.
     */
    public static final Creator<AgoraRoom> CREATOR = new Creator<AgoraRoom>() {

        @Override
        public AgoraRoom createFromParcel(Parcel source) {
            return new AgoraRoom(source);
        }

        @Override
        public AgoraRoom[] newArray(int size) {
            return new AgoraRoom[size];
        }
    };

    /**
     * Guest entry whose state is 0 until a setter or a parcel sets another value.
     */
    public static class GuestInfoEntity implements Parcelable {
        /**
         * id : 0
         * login_name :
         * user_pic :
         * user_name :
         * state : 0
         */

        private String id;
        private String login_name;
        private String user_pic;
        private String user_name;
        private int state=0;

        public GuestInfoEntity() {

        }

        /**
         * Reads id, login_name, user_pic, user_name and then state, matching writeToParcel.
         */
        protected GuestInfoEntity(Parcel in) {
            this.id = in.readString();
            this.login_name = in.readString();
            this.user_pic = in.readString();
            this.user_name = in.readString();
            this.state = in.readInt();
        }

        /**
         * AgoraRoom's createTypedArrayList uses this to rebuild each guest in the list.
         */
        public static final Creator<GuestInfoEntity> CREATOR = new Creator<GuestInfoEntity>() {
            @Override
            public GuestInfoEntity createFromParcel(Parcel source) {
                return new GuestInfoEntity(source);
            }

            @Override
            public GuestInfoEntity[] newArray(int size) {
                return new GuestInfoEntity[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getLogin_name() {
            return login_name;
        }

        public String getUser_pic() {
            return user_pic;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getState() {
            return state;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLogin_name(String login_name) {
            this.login_name = login_name;
        }

        public void setUser_pic(String user_pic) {
            this.user_pic = user_pic;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setState(int state) {
            this.state = state;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must stay in step with the Parcel constructor. A field added in only one
            // of the two places shifts every later read.
            dest.writeString(this.id);
            dest.writeString(this.login_name);
            dest.writeString(this.user_pic);
            dest.writeString(this.user_name);
            dest.writeInt(this.state);
        }


    }

    /**
     * Host details held as four strings, with no numeric fields.
     */
    public static class HostInfoEntity implements Parcelable {
        /**
         * id
         * login_name
         * user_pic
         * user_name
         */

        private String id;
        private String login_name;
        private String user_pic;
        private String user_name;

        public HostInfoEntity() {
        }

        /**
         * Reads the four strings in the order writeToParcel writes them.
         */
        protected HostInfoEntity(Parcel in) {
            this.id = in.readString();
            this.login_name = in.readString();
            this.user_pic = in.readString();
            this.user_name = in.readString();
        }

        /**
         * Found by AgoraRoom's readParcelable through the class loader passed there.
         */
        public static final Creator<HostInfoEntity> CREATOR = new Creator<HostInfoEntity>() {
            @Override
            public HostInfoEntity createFromParcel(Parcel source) {
                return new HostInfoEntity(source);
            }

            @Override
            public HostInfoEntity[] newArray(int size) {
                return new HostInfoEntity[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getLogin_name() {
            return login_name;
        }

        public String getUser_pic() {
            return user_pic;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLogin_name(String login_name) {
            this.login_name = login_name;
        }

        public void setUser_pic(String user_pic) {
            this.user_pic = user_pic;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.login_name);
            dest.writeString(this.user_pic);
            dest.writeString(this.user_name);
        }


    }

    /**
     * Live details held as five strings, with create_time kept as text, plus the operat_status
     * int.
     */
    public static class LiveInfoEntity implements Parcelable {
        /**
         * live_id
         * live_name
         * owner_name
         * create_time
         * channel_name
         * operat_status
         */

        private String live_id;
        private String live_name;
        private String owner_name;
        private String create_time;
        private String channel_name;
        private int operat_status;

        public LiveInfoEntity() {

        }

        /**
         * Reads the strings first and then the int, in the same order as writeToParcel.
         */
        protected LiveInfoEntity(Parcel in) {
            this.live_id = in.readString();
            this.live_name = in.readString();
            this.owner_name = in.readString();
            this.create_time = in.readString();
            this.channel_name = in.readString();
            this.operat_status = in.readInt();
        }

        public static final Creator<LiveInfoEntity> CREATOR = new Creator<LiveInfoEntity>() {
            @Override
            public LiveInfoEntity createFromParcel(Parcel source) {
                return new LiveInfoEntity(source);
            }

            @Override
            public LiveInfoEntity[] newArray(int size) {
                return new LiveInfoEntity[size];
            }
        };

        public String getLive_id() {
            return live_id;
        }

        public String getLive_name() {
            return live_name;
        }

        public String getOwner_name() {
            return owner_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public int getOperat_status() {
            return operat_status;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public void setLive_name(String live_name) {
            this.live_name = live_name;
        }

        public void setOwner_name(String owner_name) {
            this.owner_name = owner_name;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public void setOperat_status(int operat_status) {
            this.operat_status = operat_status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is live_id, live_name, owner_name, create_time, channel_name, operat_status;
            // reading must follow it.
            dest.writeString(this.live_id);
            dest.writeString(this.live_name);
            dest.writeString(this.owner_name);
            dest.writeString(this.create_time);
            dest.writeString(this.channel_name);
            dest.writeInt(this.operat_status);
        }

    }
}
