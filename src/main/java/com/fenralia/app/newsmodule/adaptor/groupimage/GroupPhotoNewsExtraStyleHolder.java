/*
 * Holds the row's two extra-style layouts, which may still be ViewStubs. After the adapter swaps a
 * stub for its inflated view, the matching init method wraps that view in its tag holder and
 * stores the holder as the view's tag.
 */
package com.fenralia.app.newsmodule.adaptor.groupimage;

import android.view.View;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseExtraStyleViewHolder;

public class GroupPhotoNewsExtraStyleHolder extends BaseExtraStyleViewHolder {
    public View extraPhotoGroupStyleLayout1;
    public View extraPhotoGroupStyleLayout2;

    public ExtraPhotoGroupStyle1ViewHolderTag extraPhotoGroupStyle1ViewHolderTag;
    public ExtraPhotoGroupStyle2ViewHolderTag extraPhotoGroupStyle2ViewHolderTag;

    public GroupPhotoNewsExtraStyleHolder(View view, CatalogItem catalogItem) {
        super(view, catalogItem);
        extraPhotoGroupStyleLayout1 = view.findViewById(R.id.extraPhotoGroupStyleLayout1);
        extraPhotoGroupStyleLayout2 = view.findViewById(R.id.extraPhotoGroupStyleLayout2);
    }

    /**
     * Call only after extraPhotoGroupStyleLayout1 holds the inflated view, since the holder wraps
     * whatever this field references.
     */
    public void initExtraStyleLayout1Holder() {
        extraPhotoGroupStyle1ViewHolderTag = new ExtraPhotoGroupStyle1ViewHolderTag(extraPhotoGroupStyleLayout1);
        extraPhotoGroupStyleLayout1.setTag(extraPhotoGroupStyle1ViewHolderTag);
    }

    public void initExtraStyleLayout2Holder() {
        extraPhotoGroupStyle2ViewHolderTag = new ExtraPhotoGroupStyle2ViewHolderTag(extraPhotoGroupStyleLayout2);
        extraPhotoGroupStyleLayout2.setTag(extraPhotoGroupStyle2ViewHolderTag);
    }
}
