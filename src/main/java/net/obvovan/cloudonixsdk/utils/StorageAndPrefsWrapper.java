/*
 * Abstract key-value settings store with typed getters, setters and callback-style reads.
 */
package net.obvovan.cloudonixsdk.utils;

public abstract class StorageAndPrefsWrapper {

    public abstract void putString(String key, String value);

    public abstract String getString(String key, String defaultValue);

    public abstract String getString(String key);

    public abstract void actionForString(String key, PreferenceAction<String> preferenceAction);

    public abstract int getInt(String key);

    public abstract void putBoolean(String key, boolean value);

    public abstract boolean getBoolean(String key, boolean defaultValue);

    public abstract void actionForBoolean(String key, PreferenceAction<Boolean> predicate);

    @FunctionalInterface
    public interface PreferenceAction<T> {
        void onValue(T value);
    }
}
