/*
 * Holds five strings and three int values for one type entry, inherits from
 * DataList<HomeListBean>, and is parcelable. writeToParcel and the Parcel constructor share one
 * field order, and RealNameResponse uses CREATOR to rebuild each list item.
 */
package com.fenralia.appcloud.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class RealNameTypeBean  extends DataList<HomeListBean> implements Parcelable{

    private String authorTypeId;
    private String authorTypeName;
    private String authMaterial;
    private String authorId;
    private String authorIconUrl;
    /**
     * The three audit values are plain ints that default to 0; no range is enforced here.
     */
    private int dynamicAudit;
    private int articleAudit;
    private int liveAudit;

    public String getAuthorTypeId() {
        return authorTypeId;
    }

    public void setAuthorTypeId(String authorTypeId) {
        this.authorTypeId = authorTypeId;
    }

    public String getAuthorTypeName() {
        return authorTypeName;
    }

    public void setAuthorTypeName(String authorTypeName) {
        this.authorTypeName = authorTypeName;
    }

    public String getAuthMaterial() {
        return authMaterial;
    }

    public void setAuthMaterial(String authMaterial) {
        this.authMaterial = authMaterial;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorIconUrl() {
        return authorIconUrl;
    }

    public void setAuthorIconUrl(String authorIconUrl) {
        this.authorIconUrl = authorIconUrl;
    }

    public int getDynamicAudit() {
        return dynamicAudit;
    }

    public void setDynamicAudit(int dynamicAudit) {
        this.dynamicAudit = dynamicAudit;
    }

    public int getArticleAudit() {
        return articleAudit;
    }

    public void setArticleAudit(int articleAudit) {
        this.articleAudit = articleAudit;
    }

    public int getLiveAudit() {
        return liveAudit;
    }

    public void setLiveAudit(int liveAudit) {
        this.liveAudit = liveAudit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the eight fields declared in this class go into the parcel. Nothing inherited from
        // DataList is written, so a rebuilt instance carries only the DataList state its
        // no-argument constructor sets.
        dest.writeString(this.authorTypeId);
        dest.writeString(this.authorTypeName);
        dest.writeString(this.authMaterial);
        dest.writeString(this.authorId);
        dest.writeString(this.authorIconUrl);
        dest.writeInt(this.dynamicAudit);
        dest.writeInt(this.articleAudit);
        dest.writeInt(this.liveAudit);
    }

    public RealNameTypeBean() {
    }

    /**
     * Implicitly runs DataList's no-argument constructor first, then reads five strings and three
     * ints in exactly the write order. Any change to one method must be mirrored in the other.
     */
    protected RealNameTypeBean(Parcel in) {
        this.authorTypeId = in.readString();
        this.authorTypeName = in.readString();
        this.authMaterial = in.readString();
        this.authorId = in.readString();
        this.authorIconUrl = in.readString();
        this.dynamicAudit = in.readInt();
        this.articleAudit = in.readInt();
        this.liveAudit = in.readInt();
    }

    /**
     * RealNameResponse passes this to createTypedArrayList, so renaming or removing it breaks
     * unparceling of the whole list.
     */
    public static final Parcelable.Creator<RealNameTypeBean> CREATOR = new Parcelable.Creator<RealNameTypeBean>() {
        @Override
        public RealNameTypeBean createFromParcel(Parcel source) {
            return new RealNameTypeBean(source);
        }

        @Override
        public RealNameTypeBean[] newArray(int size) {
            return new RealNameTypeBean[size];
        }
    };
}
