/*
 * Stores and reads single preference values, in one fixed app file or in a file the caller names,
 * each opened in private mode through the application instance. Writes pick the typed setter from
 * the value's runtime class and otherwise store text. Reads pick the typed getter from the
 * default's class, so a read must pass a default of the same type the value was written with.
 */
package com.bl.aigwsq.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bl.app.GwsqApplication;

/**
 * SharedPreferences access by key, in the app's default file or in a named one. The type of a
 * value follows the default given to {@link #get}.
 */
public class SPUtils {

    /**
     * Preference file used by every overload without a file name, including remove and clear.
     */
    private static final String FILE_NAME = "aigwsq_data";

    private static SharedPreferences prefs(String fileName) {
        return GwsqApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        put(FILE_NAME, key, value);
    }

    public static void put(String fileName, String key, Object value) {
        SharedPreferences.Editor editor = prefs(fileName).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double, is stored as its toString text; a null value stores
            // a null string, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        return get(FILE_NAME, key, defaultValue);
    }

    public static Object get(String fileName, String key, Object defaultValue) {
        SharedPreferences sp = prefs(fileName);
        // A key stored under another type than the default's makes the typed getter throw
        // ClassCastException, e.g. put("n", 5) then get("n", "0") calls getString on an int.
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null or non-primitive default reads a string, and the default's text comes back when
        // the key is absent.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void remove(String key) {
        prefs(FILE_NAME).edit().remove(key).apply();
    }

    public static void clear() {
        prefs(FILE_NAME).edit().clear().apply();
    }
}
