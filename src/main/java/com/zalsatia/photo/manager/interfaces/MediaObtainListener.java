package com.zalsatia.photo.manager.interfaces;

import com.zalsatia.photo.manager.bean.Media;
import com.zalsatia.photo.manager.bean.MediaBean;

import java.util.List;
import java.util.Map;

/**
 * Receives the results of a MediaStore query: the flat list, the list grouped by folder, or the
 * list sectioned by day.
 */
public interface MediaObtainListener {
    void onMediaList(List<Media> mediaList);

    /**
     * Each key is one folder, and its list holds that folder's media.
     */
    void onMediaMapList(Map<String, List<Media>> mapList);

    /**
     * One MediaBean for each day.
     */
    void onSectionedList(List<MediaBean> sectionedList);
}
