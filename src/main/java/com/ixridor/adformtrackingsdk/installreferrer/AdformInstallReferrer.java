package com.ixridor.adformtrackingsdk.installreferrer;

import com.ixridor.adformtrackingsdk.persistence.PersistentStorage;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * Passes the fetcher's callbacks into persistent storage, so the referrer is requested until one
 * attempt is marked as fetched.
 */
public class AdformInstallReferrer implements InstallReferrerFetcher.Listener {

    // Fetcher, responsible for connecting to install referrer client
    public final InstallReferrerFetcher fetcher;

    // Persistent storage for referrer data
    public final PersistentStorage storage;

    public AdformInstallReferrer(InstallReferrerFetcher fetcher, PersistentStorage storage) {
        this.fetcher = fetcher;
        this.storage = storage;
        // Registers itself as the fetcher's single listener; a later setListener call on the same
        // fetcher replaces it.
        this.fetcher.setListener(this);
    }

    /**
     * Parse tpid string from  referrerDetails string.
     * Referrer info should always include prefix
     *
     * @param referrer install referrer raw string
     * @return parsed tpid string or null otherwise tpid parsing failed
     */
    public static String parseTpid(String referrer) {
        // Example: "tpid_abc" yields "abc". Only the piece at index 1 is returned, so any text
        // after a second "tpid_" is dropped.
        String tpidPrefix = "tpid_";
        if (referrer != null && referrer.startsWith(tpidPrefix)) {
            String[] parts = referrer.split(tpidPrefix);
            return parts.length > 1 ? parts[1] : null;
        }
        return null;
    }

    @Override
    public void onReferrerReceived(ReferrerDetails referrerDetails) {
        // A null details object stores nothing, but it still counts as fetched. A referrer without
        // the prefix stores null.
        if (referrerDetails != null) {
            String tpid = parseTpid(referrerDetails.getInstallReferrer());
            storage.setReferrer(tpid);
        }
        // Even if tpid has failed to parse, mark referrer as fetched
        storage.setReferrerFetched();
    }

    @Override
    public void onReferrerError() {
        // Even if the client reported an error, mark referrer as fetched
        storage.setReferrerFetched();
    }

    public void fetchReferrerIfNeeded() {
        if (!storage.isReferrerFetched()) {
            fetcher.connect();
        }
    }
}
