package com.fenralia.appcloud.project.gxapp.model.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens of the account and gxapp pages, in opening order.
 */
public class ActivityGroupUtils {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // The contains check keeps a screen from being held twice, so a single removeActivity
        // drops it completely.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Forgets every screen held.
     */
    public static void clear() {
        // Only the references are dropped; no screen is finished here.
        activities.clear();
    }
}
