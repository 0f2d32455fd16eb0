/*
 * Parcelable top bar layout that holds four TopBarItem lists, one each for the left, middle, right
 * and bottom slots. writeToParcel writes each list with writeTypedList. The Parcel constructor
 * rebuilds them with createTypedArrayList and TopBarItem.CREATOR, in the same left, middle, right,
 * bottom order.
 */
package com.fenralia.app.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Top_bar implements Parcelable {

    private List<TopBarItem> left;
    private List<TopBarItem> middle;
    private List<TopBarItem> right;
    private List<TopBarItem> bottom;


    public Top_bar() {
    }

    /**
     * A null list is written as a -1 length by writeTypedList, and createTypedArrayList reads it
     * back as null, so null slots stay null.
     */
    protected Top_bar(Parcel in) {
        // Each rebuilt list is a new ArrayList of new TopBarItem objects, not the list that was
        // written.
        this.left = in.createTypedArrayList(TopBarItem.CREATOR);
        this.middle = in.createTypedArrayList(TopBarItem.CREATOR);
        this.right = in.createTypedArrayList(TopBarItem.CREATOR);
        this.bottom = in.createTypedArrayList(TopBarItem.CREATOR);
    }

    public static final Creator<Top_bar> CREATOR = new Creator<Top_bar>() {
        @Override
        public Top_bar createFromParcel(Parcel source) {
            return new Top_bar(source);
        }

        @Override
        public Top_bar[] newArray(int size) {
            return new Top_bar[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(left);
        dest.writeTypedList(middle);
        dest.writeTypedList(right);
        dest.writeTypedList(bottom);
    }


    /**
     * The setters keep the caller's list reference, so later changes to that list show through the
     * getters.
     */
    public void setLeft(List<TopBarItem> left) {
        this.left = left;
    }

    public List<TopBarItem> getLeft() {
        return left;
    }

    public void setMiddle(List<TopBarItem> middle) {
        this.middle = middle;
    }

    public List<TopBarItem> getMiddle() {
        return middle;
    }

    public void setRight(List<TopBarItem> right) {
        this.right = right;
    }

    public List<TopBarItem> getRight() {
        return right;
    }

    public List<TopBarItem> getBottom() {
        return bottom;
    }

    public void setBottom(List<TopBarItem> bottom) {
        this.bottom = bottom;
    }

    @Override
    public int describeContents() {
        return 0;
    }



}
