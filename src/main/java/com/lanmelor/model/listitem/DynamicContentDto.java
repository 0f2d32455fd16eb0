/*
 * Parcelable form of a dynamic's content: text, image URLs and a list of DynamicVideoDtoList
 * entries. writeToParcel writes the three fields in a fixed order and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must change together or
 * values land in the wrong fields.
 */
package com.lanmelor.model.listitem;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态内容
 */
public class DynamicContentDto implements Parcelable {

    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    private List<String> imageUrlList;

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    private List<DynamicVideoDtoList> dynamicVideoDtoList;

    public void setDynamicVideoDtoList(List<DynamicVideoDtoList> dynamicVideoDtoList) {
        this.dynamicVideoDtoList = dynamicVideoDtoList;
    }

    public List<DynamicVideoDtoList> getDynamicVideoDtoList() {
        return dynamicVideoDtoList;
    }

    public DynamicContentDto() {
    }

    /**
     * Returns 0 because none of the fields carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeStringList(this.imageUrlList);
        // writeList stores each element together with its class, which works here because
        // DynamicVideoDtoList is itself Parcelable.
        dest.writeList(this.dynamicVideoDtoList);
    }

    protected DynamicContentDto(Parcel in) {
        this.content = in.readString();
        this.imageUrlList = in.createStringArrayList();
        // The target list is always created before readList fills it, so a null video list on the
        // writing side comes back as an empty list rather than null.
        List<DynamicVideoDtoList> tmpDynamicVideoDtoList = new ArrayList<DynamicVideoDtoList>();
        // Passing the DynamicVideoDtoList class loader lets the elements be resolved to that class
        // when read back.
        in.readList(tmpDynamicVideoDtoList, DynamicVideoDtoList.class.getClassLoader());
        this.dynamicVideoDtoList = tmpDynamicVideoDtoList;
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR to rebuild single instances and arrays
     * of this class.
     */
    public static final Creator<DynamicContentDto> CREATOR = new Creator<DynamicContentDto>() {
        @Override
        public DynamicContentDto createFromParcel(Parcel source) {
            return new DynamicContentDto(source);
        }

        @Override
        public DynamicContentDto[] newArray(int size) {
            return new DynamicContentDto[size];
        }
    };
}
