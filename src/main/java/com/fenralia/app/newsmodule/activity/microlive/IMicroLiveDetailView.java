/*
 * Callback contract for a live detail screen: it receives live stream lists, pages of live items
 * with a separate top list plus refresh and has-more flags, and error notices.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import com.fenralia.app.newsmodule.microlive.Lives;
import com.fenralia.app.newsmodule.microlive.LivesType3;

import java.util.List;

public interface IMicroLiveDetailView extends IView {

    public static final int DESC = 0;
    public static final int ASC = 1;

    void updateVideoLiveStream(List<LivesType3> listStream);

    void updateLiveItemData(List<Lives> data, List<Lives> top, boolean refresh, boolean hasMore);

    void errorCall();
}
