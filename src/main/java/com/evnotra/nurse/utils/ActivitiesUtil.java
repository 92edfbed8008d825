/*
 * Keeps a static list of activities. add appends, duplicates included, and remove drops the first
 * matching entry.
 */
package com.evnotra.nurse.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities.
 */
public class ActivitiesUtil {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void add(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void remove(Activity activity) {
        ACTIVITIES.remove(activity);
    }
}
