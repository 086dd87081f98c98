/*
 * Holds the SDK's persisted values in the SETTINGS_PREF_KEY preferences file: the last seen app
 * version, cached in a field when loaded, plus the referrer query start time, the parsed referrer
 * and a fetched flag, which are read from the file on every call. A process-wide instance is
 * created by init and returned by getInstance, which throws until init has run.
 */
package com.ixridor.adformtrackingsdk.persistence;

import android.content.Context;

/**
 * Class for handling all preferences that need to persists app restart.
 */

public class PersistentStorage extends BaseSettings {

    /**
     * Set once by init and never reset; no lock guards it.
     */
    public static PersistentStorage instance;

    public int lastVersion;

    public PersistentStorage(Context context) {
        super(context);
    }

    public static PersistentStorage getInstance() {

        if (instance == null)
            throw new IllegalArgumentException("Please initialize persistent storage before using it.");

        return instance;
    }

    /**
     * Later calls are ignored while an instance exists, whatever context they pass.
     */
    public static void init(Context context) {
        if (instance == null)
            instance = new PersistentStorage(context);
    }

    // ------------------------ overridable methods ------------------------ //

    @Override
    public void loadSettings() {
        // A missing key reads as -1 and writes -1 to the file; VersionControl treats -1 as no
        // version stored yet.
        lastVersion = getInt("SETTINGS_LAST_VERSION", -1);
    }

    @Override
    public String getPreferenceName() {
        return "SETTINGS_PREF_KEY";
    }

    // ----------------------------  getters  ---------------------------- //

    public int getLastVersion() {
        return lastVersion;
    }

    /**
     * Returns -1 when never set, and stores that -1 on the first read.
     */
    public long getReferrerQueryStart() {
        return getLong("SETTINGS_REF_QUERY_START", -1);
    }

    public String getReferrer() {
        return getString("SETTINGS_REFERRER");
    }

    public boolean isReferrerFetched() {
        return getBoolean("SETTINGS_REFERRER_FETCHED", false);
    }

    /**
     * Only ever sets true; nothing here clears the flag.
     */
    public void setReferrerFetched() {
        setBoolean("SETTINGS_REFERRER_FETCHED", true);
    }

    // ----------------------------  setters  ---------------------------- //

    public void setLastVersion(int lastVersion) {
        this.lastVersion = lastVersion;
        setInt("SETTINGS_LAST_VERSION", this.lastVersion);
    }

    public void setReferrerQueryStart(long referrerQueryStart) {
        setLong("SETTINGS_REF_QUERY_START", referrerQueryStart);
    }

    /**
     * A null referrer, as when tpid parsing fails, goes to putString, which for SharedPreferences
     * removes the key, so getReferrer then returns null.
     */
    public void setReferrer(String referrer) {
        setString("SETTINGS_REFERRER", referrer);
    }
}
