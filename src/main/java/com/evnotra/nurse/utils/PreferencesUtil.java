/*
 * Reads and writes typed values in private shared-preferences files named by the caller, always
 * through the application context.
 */
package com.evnotra.nurse.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnotra.zwini.NurseApplicationContext;

/**
 * Shared preferences by file name and key. Missing strings read as "".
 */
public class PreferencesUtil {

    private static SharedPreferences sp(String file) {
        return NurseApplicationContext.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void savePreferences(String file, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after the save sees the new value.
        sp(file).edit().putString(key, value).apply();
    }

    public static String getPreferences(String file, String key) {
        return sp(file).getString(key, "");
    }

    public static void saveIntPreference(String file, String key, int value) {
        sp(file).edit().putInt(key, value).apply();
    }

    public static int getIntPreference(String file, String key) {
        // A missing number reads as 0 and a missing boolean as false, so a stored default cannot
        // be told apart from an absent key.
        return sp(file).getInt(key, 0);
    }

    public static void saveLongPreference(String file, String key, long value) {
        sp(file).edit().putLong(key, value).apply();
    }

    public static long getLongPreference(String file, String key) {
        return sp(file).getLong(key, 0L);
    }

    public static void saveBooleanPreference(String file, String key, boolean value) {
        sp(file).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanPreference(String file, String key) {
        return sp(file).getBoolean(key, false);
    }

    public static void clearSpecifyPreference(String file, String key) {
        // After removal the key reads back as its type's default.
        sp(file).edit().remove(key).apply();
    }
}
