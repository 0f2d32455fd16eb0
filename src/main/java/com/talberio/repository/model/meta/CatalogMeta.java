package com.talberio.repository.model.meta;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A column an article can be published to.
 */
public class CatalogMeta implements Parcelable {
    private String id;
    private String name;

    public CatalogMeta() {
    }

    protected CatalogMeta(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CatalogMeta> CREATOR = new Creator<CatalogMeta>() {
        @Override
        public CatalogMeta createFromParcel(Parcel in) {
            return new CatalogMeta(in);
        }

        @Override
        public CatalogMeta[] newArray(int size) {
            return new CatalogMeta[size];
        }
    };

    /**
     * Same id, same column, so a column read back from a parcel is found in the manuscript's list.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CatalogMeta && id != null && id.equals(((CatalogMeta) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
