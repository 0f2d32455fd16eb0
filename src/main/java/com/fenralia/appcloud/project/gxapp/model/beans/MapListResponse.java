/*
 * Wraps a list of MapResponse.ReturnDataBean.ArticleListBean items so they can be passed as one
 * Parcelable. writeToParcel writes the list with writeTypedList, and the Parcel constructor,
 * reached through CREATOR, rebuilds it with the element type's CREATOR.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MapListResponse implements Parcelable {
    private List<MapResponse.ReturnDataBean.ArticleListBean> listBeans;

    public List<MapResponse.ReturnDataBean.ArticleListBean> getListBeans() {
        return listBeans;
    }

    public void setListBeans(List<MapResponse.ReturnDataBean.ArticleListBean> listBeans) {
        this.listBeans = listBeans;
    }

    public MapListResponse() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.listBeans);
    }

    protected MapListResponse(Parcel in) {
        // createTypedArrayList returns null if the written list was null; otherwise it returns a
        // new ArrayList in the original order.
        this.listBeans = in.createTypedArrayList(MapResponse.ReturnDataBean.ArticleListBean.CREATOR);
    }

    public static final Creator<MapListResponse> CREATOR = new Creator<MapListResponse>() {
        @Override
        public MapListResponse createFromParcel(Parcel source) {
            return new MapListResponse(source);
        }

        @Override
        public MapListResponse[] newArray(int size) {
            return new MapListResponse[size];
        }
    };
}
