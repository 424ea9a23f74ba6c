/*
 * Wraps a Context to read and write single typed values (string, int and long) by key; each get
 * returns a fixed default when the key is absent, and each put commits with apply().
 */
package com.belnonor.voice;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the private "com.belnonor.voice" preferences file on every call.
 */
class SharedPreferencesHelper {
    private Context context;

    SharedPreferencesHelper(Context context) {
        this.context = context;
    }

    String getString(String key) {
        SharedPreferences prefs = context.getSharedPreferences("com.belnonor.voice", Context.MODE_PRIVATE);
        // Absent keys return an empty string, so a stored empty string and a missing key look the
        // same to callers.
        return prefs.getString(key, "");
    }

    void putString(String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("com.belnonor.voice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // reporting no failure.
        editor.apply();
    }

    int getInt(String key) {
        SharedPreferences prefs = context.getSharedPreferences("com.belnonor.voice", Context.MODE_PRIVATE);
        // Absent keys read as 0, indistinguishable from a stored zero.
        return prefs.getInt(key, 0);
    }

    void putInt(String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences("com.belnonor.voice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    long getLong(String key) {
        SharedPreferences prefs = context.getSharedPreferences("com.belnonor.voice", Context.MODE_PRIVATE);
        // Same rule as getInt: an absent key reads as 0L.
        return prefs.getLong(key, 0);
    }

    void putLong(String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences("com.belnonor.voice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

}
