/*
 * Stores SDK settings in the app's default SharedPreferences and puts "cloudonix." in front of
 * every key, so SDK entries stay apart from the app's own. One Editor, made in the constructor,
 * takes every write, and each put or remove calls apply at once, so callers never save separately.
 * Reads catch a stored value of the wrong type, log it and return a fallback instead of throwing.
 */
package net.obvovan.cloudonixsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class AndroidStorageAndPrefsWrapper extends StorageAndPrefsWrapper {
    private Context mContext;
    private SharedPreferences mSharedPrefs;
    /**
     * Shared by all writes and reused after each apply, so changes from different calls go through
     * this one editor under the object's lock.
     */
    private SharedPreferences.Editor mEditor;

    public AndroidStorageAndPrefsWrapper(Context context) {
        if (context == null)
            throw new NullPointerException("No context provided or incorrect type");
        this.mContext = context;
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        mEditor = mSharedPrefs.edit();
        SDKLogger.d("StorageAndPrefsWrapper", "StorageAndPrefsWrapper Created");
    }

    public synchronized  void removeKey(String key) {
        mEditor.remove("cloudonix." + key);
        saveChanges();
    }


    @Override
    public synchronized void putString(String key, String value) {
        mEditor.putString("cloudonix." + key, value);
        saveChanges();
    }

    @Override
    public synchronized String getString(String key, String defaultValue) {
        try {
            return mSharedPrefs.getString(
                    "cloudonix." + key,
                    defaultValue);
        } catch (ClassCastException e) {
            SDKLogger.e("cxsdk.Prefereces", "Pref '" + key + "' is not a string!");
            return defaultValue;
        }
    }

    @Override
    public synchronized String getString(String key) {
        try {
            return mSharedPrefs.getString(
                    "cloudonix." + key,
                    "");
        } catch (ClassCastException e) {
            SDKLogger.e("cxsdk.Prefereces", "Pref '" + key + "' is not a string!");
            return "";
        }
    }

    @Override
    public synchronized void actionForString(String key, PreferenceAction<String> preferenceAction) {
        // An absent key skips the callback, so onValue only sees a stored value; a non-string
        // value is logged and also skips it.
        if (!mSharedPrefs.contains("cloudonix." + key))
            return;
        try {
            String string = mSharedPrefs.getString(
                    "cloudonix." + key, null);
            preferenceAction.onValue(string);
        } catch (ClassCastException e) {
            SDKLogger.e("cxsdk.Prefereces", "Pref '" + key + "' is not a string!");
        }
    }

    /**
     * A missing key and a non-integer value both return -1, so a stored -1 looks the same as no
     * value.
     */
    @Override
    public int getInt(String key) {
        try {
            return mSharedPrefs.getInt(
                    "cloudonix." + key, -1);
        } catch (ClassCastException e) {
            SDKLogger.e("cxsdk.Prefereces", "Pref '" + key + "' is not an integer!");
            return -1;
        }
    }

    public synchronized void saveChanges() {
        mEditor.apply();
    }

    @Override
    public synchronized void putBoolean(String key, boolean value) {
        mEditor.putBoolean("cloudonix." + key, value);
        saveChanges();
    }

    public synchronized boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean defaultValue) {

        // Reads the raw stored object so both real booleans and strings are accepted: stored
        // "TRUE" gives true and "False" gives false, while "yes" or a number falls back to
        // defaultValue.
        Object valueObject = mSharedPrefs.getAll().get("cloudonix." + key);
        if (valueObject == null) {
            return defaultValue;
        }
        if (valueObject instanceof Boolean) {
            return ((Boolean) valueObject).booleanValue();
        }
        String value = valueObject.toString();
        boolean retval = defaultValue;
        if (value.equalsIgnoreCase("true")) {
            retval = true;
        } else if (value.equalsIgnoreCase("false")) {
            retval = false;
        }
        return retval;
    }

    @Override
    public void actionForBoolean(String key, PreferenceAction<Boolean> preferenceAction) {
        if (!mSharedPrefs.contains("cloudonix." + key))
            return;
        try {
            // A key holding neither a boolean nor a "true"/"false" string reaches the callback as
            // false.
            boolean value = getBoolean(key, false);
            preferenceAction.onValue(value);
        } catch (ClassCastException e) {
            SDKLogger.e("cxsdk.Prefereces", "Pref '" + key + "' is not a string!");
        }

    }
}
