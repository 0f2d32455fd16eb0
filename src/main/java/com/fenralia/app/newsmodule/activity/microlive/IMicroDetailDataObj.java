/*
 * Four int constants name the layouts a live item can take, and the source-only LiveType IntDef
 * lets lint check that an int is one of them.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IMicroDetailDataObj {

    public static final int OnlyText = 0;
    public static final int NineImg = 1;
    public static final int Video = 2;
    public static final int ImgText = 3;

    @IntDef({OnlyText, NineImg, Video, ImgText})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LiveType {
    }

}
