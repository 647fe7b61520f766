/*
 * Static helpers that read and write single values in the application's SharedPreferences, fetched
 * from BotongparkApplacation on every call. Each write opens its own editor and commits it
 * synchronously, so the value is stored when the call returns; reads return the given default when
 * the key is absent.
 */
package com.prirazo.yxpark.util;

import android.content.SharedPreferences;

import com.prirazo.yxpark.global.BotongparkApplacation;

public class PrefUtils {

    public static void putBoolean(String key, boolean value) {
        SharedPreferences pref = BotongparkApplacation.getPreferences();
        // commit blocks the calling thread until the write finishes, and its success flag is
        // discarded.
        pref.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences pref = BotongparkApplacation.getPreferences();
        // Reading a key stored under another type throws ClassCastException rather than returning
        // the default.
        return pref.getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences pref = BotongparkApplacation.getPreferences();
        pref.edit().putString(key, value).commit();
    }

    public static String getString(String key, String defValue) {
        SharedPreferences pref = BotongparkApplacation.getPreferences();
        return pref.getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences pref = BotongparkApplacation.getPreferences();
        pref.edit().putInt(key, value).commit();
    }

    public static void putFloat(String key, float value) {
        SharedPreferences pref = BotongparkApplacation.getPreferences();
        pref.edit().putFloat(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences pref = BotongparkApplacation.getPreferences();
        return pref.getInt(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        SharedPreferences pref = BotongparkApplacation.getPreferences();
        return pref.getFloat(key, defValue);
    }

    public static void removeString(String key) {
        SharedPreferences pref = BotongparkApplacation.getPreferences();
        // Removes the key whatever type it was stored under, despite the method name.
        pref.edit().remove(key).commit();
    }
}
