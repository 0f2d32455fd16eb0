/*
 * Holds two static lists of open video and audio player pages so each group can be finished at
 * once. The lists are public, and nothing here adds to them; the clear methods finish every page
 * still open and then empty the list.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.activity.BaseBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已打开的视频播放页和音频播放页，并可统一关闭
 */

public class VideoAudioActivityRunningTask {

    public static final List<BaseBackActivity> VideoActivity = new ArrayList<>();

    public static final List<BaseBackActivity> AudioActivity = new ArrayList<>();

    public static void clearAllVideoTask() {

        // A copy is walked: a video page's finish() itself clears VideoActivity.
        for (BaseBackActivity activity : new ArrayList<>(VideoActivity)) {

            // Pages already finishing are skipped, so finish() is not called on them again.
            if (!activity.isFinish()) {

                activity.finish();

            }
        }

        // Emptied afterwards whatever finish() did, so no finished page stays referenced from
        // here.
        VideoActivity.clear();
    }

    public static void clearAllAudioTask() {

        for (BaseBackActivity activity : AudioActivity) {

            if (!activity.isFinish()) {

                activity.finish();

            }
        }

        AudioActivity.clear();

    }
}
