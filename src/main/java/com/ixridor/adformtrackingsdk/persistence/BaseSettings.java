/*
 * Reads and writes typed values in one private SharedPreferences file whose name each subclass
 * supplies, and calls the subclass's loadSettings from the constructor so cached fields are filled
 * at creation. Single writes go through the set methods, which open an editor, put one value and
 * commit it. The put methods only stage into an editor that openEditor must have created;
 * commitEditor then writes it and drops it, so a batch is openEditor, any puts, then commitEditor.
 */
package com.ixridor.adformtrackingsdk.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base class, which handles low-level settings operations (get/put).
 */

public abstract class BaseSettings{

    /**
     * Non-null only between openEditor and commitEditor; put methods called outside that window
     * hit a null editor.
     */
    public SharedPreferences.Editor editor;
    public Context context;

    public BaseSettings(Context context) {

        if (context == null) throw new IllegalArgumentException("Context cannot be null");

        this.context = context;

        // Runs before any subclass constructor body and field initializers, so fields filled by
        // loadSettings must not have initializers or they are overwritten afterwards.
        loadSettings();
    }

    // Every class that extends base settings should
    // have an option to load all settings fields
    public abstract void loadSettings();
    // return name of the file, where all settings data would be stored
    public abstract String getPreferenceName();

    // ------------------------ base methods ------------------------ //

    public void openEditor() {
        editor = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE).edit();
    }

    public void commitEditor() {
        // commit writes synchronously on the calling thread and returns whether it succeeded; that
        // result is ignored here.
        editor.commit();
        editor = null;
    }

    /**
     * If the key is missing, the default is written to the file before it is returned, so a later
     * read finds the key and gets the same value.
     */
    public boolean getBoolean(String key, boolean defaultValue) {

        if (!context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE).contains(key))
        {
            setBoolean(key, defaultValue);
            return defaultValue;
        }

        return context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {

        if (!context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE).contains(key))
        {
            setInt(key, defaultValue);
            return defaultValue;
        }

        return context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {

        if (!context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE).contains(key))
        {
            setLong(key, defaultValue);
            return defaultValue;
        }

        return context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    /**
     * Unlike the numeric getters, a missing key yields null and nothing is written.
     */
    public String getString(String key) {
        return context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE).getString(key, null);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    /**
     * Each set call opens and commits its own editor, replacing any editor left open by an
     * unfinished openEditor and put sequence, whose staged values are then lost.
     */
    public void setBoolean(String key, boolean value) {
        openEditor();
        putBoolean(key, value);
        commitEditor();
    }

    public void setInt(String key, int value) {
        openEditor();
        putInt(key, value);
        commitEditor();
    }

    public void setLong(String key, long value) {
        openEditor();
        putLong(key, value);
        commitEditor();
    }

    public void setString(String key, String value) {
        openEditor();
        putString(key, value);
        commitEditor();
    }
}
