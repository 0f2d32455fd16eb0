/*
 * Maps a numeric news type to a localized label from the app's string resources, returning null
 * for any type without a case.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.newsmodule.R;

public class NewsTypeTitle {

    /**
     * Types 9, 12 and 13 share the VR label. For example, newstypetitle(12, context) returns
     * newstype_label_vr, while newstypetitle(7, context) returns null without touching context.
     */
    public static String newstypetitle(int nestype,Context context){
        String title = null;
        switch (nestype){
            case 3:
                //直播
                title = context.getResources().getString(R.string.newstype_label_live);
                break;
            case 10://语音直播
                title = context.getResources().getString(R.string.newstype_label_audiolive);
                break;
            case 11://语音点播
                title = context.getResources().getString(R.string.newstype_label_audiovod);
                break;
            case 16:
                title = context.getResources().getString(R.string.newstype_label_interact);
                break;
            case 8:
                title = context.getResources().getString(R.string.newstype_label_topic);
                break;
            case 19:
                title = context.getResources().getString(R.string.newstype_label_baoliao);
                break;

            case 20:
                title = context.getResources().getString(R.string.newstype_label_politics);
                break;
            case 5:
                //视频
                title = context.getResources().getString(R.string.newstype_label_video);
                break;
            case 2:
                //图片
                title = context.getResources().getString(R.string.newstype_label_groupimg);
                break;
            case 9:
            case 12:
            case 13:
                title = context.getResources().getString(R.string.newstype_label_vr);
                break;
            // Case 21 has no break and falls into default, which only breaks, so the drama label
            // is still returned.
            case 21:
                title = context.getResources().getString(R.string.drama_newsTypeLabel);
            default:
                break;
        }
        return title;
    }

}
