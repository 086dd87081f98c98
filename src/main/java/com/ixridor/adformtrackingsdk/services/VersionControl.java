/*
 * Compares the app's current version code with the last persisted one to decide which lifecycle
 * track point to emit: DOWNLOAD or UPDATE on the first run, UPDATE when the version code grew, and
 * null otherwise. Every non-null result also saves the current version, so each change is reported
 * once.
 */
package com.ixridor.adformtrackingsdk.services;

import android.content.Context;

import com.ixridor.adformtrackingsdk.TrackPoint;
import com.ixridor.adformtrackingsdk.persistence.PersistentStorage;
import com.ixridor.adformtrackingsdk.utils.DeviceInfo;

public class VersionControl {

    public final DeviceInfo deviceInfo;
    public PersistentStorage storage;

    public int currentVersion;

    public VersionControl(Context context, DeviceInfo deviceInfo) throws IllegalArgumentException {
        if (context == null) throw new IllegalArgumentException("Version control needs context to work properly");
        this.deviceInfo = deviceInfo;
        PersistentStorage.init(context);
        storage = PersistentStorage.getInstance();

        // With a current version of 0, a stored version of 0 or more never produces UPDATE.
        currentVersion = deviceInfo.getVersionCode(0);
    }

    public TrackPoint.TrackType checkVersionChange() {

        // No version stored yet
        if (storage.getLastVersion() == -1) {

            // Saved before deciding, so the next call with the same version returns null.
            storage.setLastVersion(currentVersion);

            // On the first run, a gap under ten seconds between first install and last update
            // counts as a download; a longer gap is reported as an update.
            if (!isInstalledLongEnough())
                return TrackPoint.TrackType.DOWNLOAD;
            else
                return TrackPoint.TrackType.UPDATE;
        }

        // App is getting updated
        if (storage.getLastVersion() < currentVersion) {

            storage.setLastVersion(currentVersion);

            return TrackPoint.TrackType.UPDATE;
        }

        // A lower current version, as after a downgrade, also returns null and leaves the stored
        // version unchanged.
        return null;
    }

    public boolean isInstalledLongEnough() {

        long firstInstallTime;
        long lastUpdateTime;

        firstInstallTime = deviceInfo.getFirstInstallTime(0L);
        lastUpdateTime = deviceInfo.getLastUpdateTime(0L);

        long diff = lastUpdateTime - firstInstallTime;

        // The threshold is 10,000 ms: install at 1,000 and update at 9,000 gives 8,000, not long
        // enough; update at 12,000 gives 11,000, long enough. If both times fall back to 0 the gap
        // is 0, which yields DOWNLOAD.
        boolean test = diff >= (10 * 1000);

        return test;
    }
}
