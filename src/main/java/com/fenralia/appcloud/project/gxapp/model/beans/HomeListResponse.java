/*
 * Adds a list of ComponentBean items to DataList typed with HomeListBean and makes the result
 * Parcelable. writeToParcel writes the components list, and the Parcel constructor reads it back
 * through ComponentBean.CREATOR.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeListResponse extends DataList<HomeListBean> implements Parcelable {


    private List<ComponentBean> components;

    public List<ComponentBean> getComponents() {
        return components;
    }

    public void setComponents(List<ComponentBean> components) {
        this.components = components;
    }

    public HomeListResponse() {
    }


    public static final Creator<HomeListResponse> CREATOR = new Creator<HomeListResponse>() {
        @Override
        public HomeListResponse createFromParcel(Parcel in) {
            return new HomeListResponse(in);
        }

        @Override
        public HomeListResponse[] newArray(int size) {
            return new HomeListResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList requires ComponentBean to be Parcelable, and a null list is carried
        // through as null.
        dest.writeTypedList(this.components);
    }

    protected HomeListResponse(Parcel in) {
        this.components = in.createTypedArrayList(ComponentBean.CREATOR);
    }
}
