/*
 * Keeps a process-wide, bottom-to-top list of weak references to activities, with the last entry
 * as the top. push and remove keep the list in step with activities, getTopActivity reads its end,
 * and finishAll finishes every live activity and empties it. applyLaunchFlags uses the same list
 * to emulate launch modes by adding FLAG_ACTIVITY_SINGLE_TOP and finishing activities stacked
 * above an existing instance.
 */
package com.taobao.update.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *  Activity 管理类。
 */
public class ActivityStack {

    private static ActivityStack instance = null;
    /**
     * Weak references let finished activities be collected even if they are never removed from the
     * list.
     */
    private List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

    private ActivityStack() {

    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * If the target is already on top and mode 1 or the SINGLE_TOP flag applies, it only adds
     * SINGLE_TOP. Otherwise, for modes 2 or 3 or the CLEAR_TOP flag, it finishes everything above
     * the target's first entry.
     */
    public void applyLaunchFlags(String clsName, Intent intent, int currentLaunchMode, int lanuchMode) {
        String topActivityName = null;
        if (activities.size() > 0) {
            topActivityName = activities.get(activities.size() - 1).
                    get().getClass().getName();
        }
        if (TextUtils.equals(topActivityName, clsName) &&
                (lanuchMode == 1 || (currentLaunchMode & Intent.FLAG_ACTIVITY_SINGLE_TOP) == Intent.FLAG_ACTIVITY_SINGLE_TOP)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else if (lanuchMode == 2 || lanuchMode == 3 || (currentLaunchMode & Intent.FLAG_ACTIVITY_CLEAR_TOP) == Intent.FLAG_ACTIVITY_CLEAR_TOP) {
            boolean exists = false;
            int found = 0;
            // The scan starts at the bottom, so the lowest instance of the class is the one kept.
            for (; found < activities.size(); found++) {
                WeakReference<Activity> activityRef = activities.get(found);
                if (activityRef != null && activityRef.get() != null &&
                        activityRef.get().getClass().getName().equals(clsName)) {
                    exists = true;
                    break;
                }
            }
            if (exists) {
                // finish everything above the target so it becomes the top
                List<WeakReference<Activity>> needFinished =
                        activities.subList(found + 1, activities.size());
                for (WeakReference<Activity> activityRef : needFinished) {
                    if (activityRef != null && activityRef.get() != null) {
                        activityRef.get().finish();
                    }
                }
                // The subList is a view, so clearing it removes those entries from the list
                // itself.
                needFinished.clear();
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        }
    }

    public void push(Activity activity) {
        activities.add(new WeakReference<Activity>(activity));
    }

    public Activity getTopActivity() {
        if (activities != null && activities.size() > 0) {
            WeakReference<Activity> topActivity = activities.get(activities.size() - 1);
            // Returns null both for an empty list and for a top entry whose activity has been
            // collected.
            return topActivity != null && topActivity.get() != null ? topActivity.get() : null;
        }
        return null;
    }

    /**
     *  获取 Activity 数量。
     * @return Activity 的 count 值。
     */
    public int getActivityCount() {
        return activities.size();
    }

    public boolean isEmpty() {
        return activities.size() == 0;
    }

    public void remove(Activity activity) {
        for (int i = 0; i < activities.size(); i++) {
            WeakReference activityRef = activities.get(i);
            // Matches by identity, not by class, so only that exact instance is removed.
            if (activityRef != null && activityRef.get() != null && activityRef.get() == activity) {
                activities.remove(activityRef);
            }
        }
    }

    public void finishAll() {
        // Any Throwable from finishing is swallowed so that the list is still cleared below.
        try {
            for (WeakReference<Activity> weak : activities) {
                if (weak != null && weak.get() != null && !weak.get().isFinishing()) {
                    weak.get().finish();
                }
            }
        } catch (Throwable e) {}
        // After finishAll the list is empty, so push, size checks and the other list calls still work.
        activities.clear();
    }

}
