/*
 * Turns a BaoNiaoListItem's video JSON strings and image URLs into one flat list of media entries,
 * with all videos first and the images after them.
 */
package com.fenralia.app.newsmodule.model.baoliao.list.list;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaoNiaoMedia {

    public  boolean isVideo;
    public JSONObject videoObj;

    public String img;

    /**
     * One try block covers both loops, so the first bad input ends the parse and keeps only the
     * entries added so far. For example, videos [valid, malformed] plus images [a] give just the
     * first video, and a null listItem gives an empty list.
     */
    public static List<BaoNiaoMedia> parseBaoLiaoMediaList(BaoNiaoListItem listItem){
        List<BaoNiaoMedia> result = new ArrayList<>();
        try {
            if(listItem.getVideo() != null && listItem.getVideo().size() > 0){
                for (String videoItemJSON : listItem.getVideo()) {
                    JSONObject videoObj = new JSONObject(videoItemJSON);
                    BaoNiaoMedia media = new BaoNiaoMedia();
                    media.isVideo = true;
                    media.videoObj = videoObj;
                    // optString yields an empty string when "poster" is absent.
                    media.img = videoObj.optString("poster");
                    result.add(media);
                }
            }

            if(listItem.getImage() != null && listItem.getImage().size() > 0){
                for (String item : listItem.getImage()) {
                    BaoNiaoMedia media = new BaoNiaoMedia();
                    // Image entries keep isVideo false and videoObj null.
                    media.img = item;
                    result.add(media);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
