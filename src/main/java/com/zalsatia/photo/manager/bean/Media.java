/*
 * A value holder for picked media that can be passed between screens as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, including the
 * nested NetMediaMeta. Local items are compared with comparisonsWithPath, and equals is not
 * overridden, so list lookups such as contains match only the same object.
 */
package com.zalsatia.photo.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picked item: a local image or video found through MediaStore, or a library item from the
 * server, then held in netMedia with no local path.
 */
public class Media implements Parcelable {
    /**
     * type holds IMAGE or VIDEO; nothing here rejects other values.
     */
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;

    private String id;
    private int type;
    /**
     * Null for library items built from NetMediaMeta, so comparisonsWithPath never matches them.
     */
    private String path;
    private int size;
    private String displayName;
    private String description;
    private String dateAdd;
    /**
     * duration is kept as text and shown as it is on video cells.
     */
    private String duration;
    /**
     * Travels through the parcel as 1 or 0; the grid adapter tracks selection in its own list
     * instead.
     */
    private boolean selected;
    /**
     * Set only by the NetMediaMeta constructor or setNetMedia; null for local items.
     */
    private NetMediaMeta netMedia;

    public Media() {
    }

    public Media(String id, int type, String path, int size, String displayName, String description, String dateAdd, String duration) {
        this.id = id;
        this.type = type;
        this.path = path;
        this.size = size;
        this.displayName = displayName;
        this.description = description;
        this.dateAdd = dateAdd;
        this.duration = duration;
    }

    /**
     * Wraps a library item; the type follows whether it has a video address.
     */
    public Media(NetMediaMeta netMedia) {
        this.netMedia = netMedia;
        this.id = netMedia.getId();
        this.displayName = netMedia.getTitle();
        this.description = netMedia.getDescription();
        // A null or empty video address makes the item an image; path, size, dateAdd and duration
        // stay unset.
        this.type = netMedia.getVideoUrl() == null || netMedia.getVideoUrl().isEmpty() ? IMAGE : VIDEO;
    }

    /**
     * Reads must follow writeToParcel field by field; changing one without the other shifts every
     * later value.
     */
    protected Media(Parcel in) {
        id = in.readString();
        type = in.readInt();
        path = in.readString();
        size = in.readInt();
        displayName = in.readString();
        description = in.readString();
        dateAdd = in.readString();
        duration = in.readString();
        selected = in.readInt() == 1;
        // NetMediaMeta's class loader is passed so the nested item can be recreated.
        netMedia = in.readParcelable(NetMediaMeta.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(path);
        dest.writeInt(size);
        dest.writeString(displayName);
        dest.writeString(description);
        dest.writeString(dateAdd);
        dest.writeString(duration);
        dest.writeInt(selected ? 1 : 0);
        // netMedia may be null; writeParcelable then writes a null marker that readParcelable
        // turns back into null.
        dest.writeParcelable(netMedia, flags);
    }

    @Override
    public int describeContents() {
        // The content holds no file descriptors, so no flags are reported.
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    /**
     * Two local items are the same file when their paths are equal.
     */
    public boolean comparisonsWithPath(Media other) {
        // Returns false when either path is null, so two items without a path never match; two
        // items for the same file from separate queries do match.
        return other != null && path != null && path.equals(other.path);
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getDateAdd() { return dateAdd; }
    public void setDateAdd(String dateAdd) { this.dateAdd = dateAdd; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public NetMediaMeta getNetMedia() { return netMedia; }
    public void setNetMedia(NetMediaMeta netMedia) { this.netMedia = netMedia; }
}
