/*
 * Models a tip-off catalog that can be carried in a Bundle. equals and hashCode use only the id,
 * so a copy rebuilt from a Parcel, or one with a different name, matches the original.
 * writeToParcel and the Parcel constructor must handle the two fields in the same order.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A tip-off catalog. Two catalogs with the same id are the same catalog, so one that went through
 * a Bundle still matches its row in the picker.
 */
public class Catalog implements Parcelable {
    private String id;
    private String name;

    public Catalog() {
    }

    protected Catalog(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals also treats two null ids as equal, so two catalogs with no id match
        // each other; the name is never compared.
        return o instanceof Catalog && TextUtils.equals(id, ((Catalog) o).id);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: a null id hashes to 0, and otherwise the id string's hash is
        // used.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, id then name, must match the reads in the Parcel constructor, or the
        // two fields come back swapped.
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Catalog> CREATOR = new Creator<Catalog>() {
        @Override
        public Catalog createFromParcel(Parcel in) {
            return new Catalog(in);
        }

        @Override
        public Catalog[] newArray(int size) {
            return new Catalog[size];
        }
    };
}
