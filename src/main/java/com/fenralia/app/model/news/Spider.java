/*
 * Carries seven user-profile strings with getters and setters, and round-trips them through a
 * Parcel. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back into a new instance in that same order. The order must stay identical in both places,
 * or each value lands in the wrong field.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

public class Spider implements Parcelable {
    private String userId;
    private String description;
    /**
     * Held as text; nothing here parses or checks it as a number.
     */
    private String fansNumber;
    private String userImage;
    private String userName;
    private String userNickName;
    private String personHomePageUrl;

    public String getPersonHomePageUrl() {
        return personHomePageUrl;
    }

    public void setPersonHomePageUrl(String personHomePageUrl) {
        this.personHomePageUrl = personHomePageUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(String fansNumber) {
        this.fansNumber = fansNumber;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a field that was never set comes back as null after
        // readString.
        dest.writeString(this.userId);
        dest.writeString(this.description);
        dest.writeString(this.fansNumber);
        dest.writeString(this.userImage);
        dest.writeString(this.userName);
        dest.writeString(this.userNickName);
        dest.writeString(this.personHomePageUrl);
    }

    public static final Creator<Spider> CREATOR = new Creator<Spider>() {
        @Override
        public Spider createFromParcel(Parcel in) {
            // Starts from the no-argument constructor, then assigns the private fields directly,
            // which the nested creator is allowed to do.
            Spider spider = new Spider();
            spider.userId = in.readString();
            spider.description = in.readString();
            spider.fansNumber = in.readString();
            spider.userImage = in.readString();
            spider.userName = in.readString();
            spider.userNickName = in.readString();
            // Read seventh to match its position in writeToParcel.
            spider.personHomePageUrl = in.readString();
            return spider;
        }

        @Override
        public Spider[] newArray(int size) {
            // Returns an array of the size asked for.
            return new Spider[size];
        }
    };

}
