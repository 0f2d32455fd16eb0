/* Stand-in for the Umeng share SDK's UMEmoji (not served): an animated image to share, by URL. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMEmoji extends BaseMediaObject {
    final String url;

    public UMEmoji(Context context, String url) {
        this.url = url;
    }
}
