/*
 * Thin static wrappers over the default SharedPreferences for a context; a read returns the
 * supplied default when the key is absent.
 */
package com.talratro.constants;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's stored values in the default shared preferences.
 */
public class CustomPreference {

    public static String readString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void writeString(Context context, String key, String value) {
        // commit() writes synchronously on the calling thread before returning, so an immediate
        // read sees the value; its success flag is ignored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }
}
