/* Stand-in for the Umeng share SDK's UMWeb (not served): a link to share, by URL. */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    final String url;

    public UMWeb(String url) {
        this.url = url;
    }
}
