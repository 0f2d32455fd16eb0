/*
 * Pairs one catalog with its articles and parcels both by wrapping them in a Bundle under the keys
 * "catalog" and "list", which CREATOR reads back under the same keys.
 */
package com.fenralia.app.model.news;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class JingHuaItem implements Parcelable {

    /**
     * Both fields start non-null, so readers can use them before any parse fills them.
     */
    public CatalogItem catalogItem=new CatalogItem();
    public List<ArticleItem> articleItems=new ArrayList<>();
    @Override
    public void writeToParcel(Parcel dest, int flags) {
            Bundle bundle=new Bundle();
            bundle.putParcelable("catalog",catalogItem);
            // articleItems is copied into an ArrayList, since a subList from the reciver
            // is not one and a direct cast would throw.
            bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) new ArrayList<>(articleItems));
            dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<JingHuaItem> CREATOR = new Creator<JingHuaItem>() {
        @Override
        public JingHuaItem[] newArray(int size) {
            return new JingHuaItem[size];
        }

        @Override
        public JingHuaItem createFromParcel(Parcel source) {
            JingHuaItem mi = new JingHuaItem();
            // The class loader lets the Bundle rebuild CatalogItem and ArticleItem objects; the
            // keys here must match those in writeToParcel, or the fields come back null.
            Bundle bundle=source.readBundle(JingHuaItem.class.getClassLoader());
            mi.catalogItem=bundle.getParcelable("catalog");
            mi.articleItems=bundle.getParcelableArrayList("list");
            return mi;
        }

    };
}
