/*
 * Callback invoked when an album item is clicked, carrying that item as a Parcelable.
 */
package com.fenralia.app.newsmodule.interfaces;

import android.os.Parcelable;

public interface AlbumClickCall {
     void clickItem(Parcelable parcelable);
}
