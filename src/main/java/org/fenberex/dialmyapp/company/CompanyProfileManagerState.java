/*
 * Keeps the in-memory address book of company profiles and the phone-number index into it, and
 * keeps both in step with the server and a local file. Updates arrive in one of two ways: a POSTed
 * sync request, or a CDN index fetched with ETag caching whose changed profiles are then
 * downloaded in batches. Every path parses the data into a fresh staging instance with
 * applyUpdatedProfiles and then merges it into the receiving instance with processUpdate. That
 * merge prefetches resources, stores each profile's JSON, remaps phones, persists the
 * configuration and notifies listeners. Phone lookups go through findPhone, which treats each
 * phones entry as a small state machine: a profile id, the NONE marker, or a list of callbacks
 * waiting on a lookup in flight.
 */
package org.fenberex.dialmyapp.company;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.dialmyapp.api.RestClientConfiguration;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.netconnection.responseparsers.JsonResponseParser;
import org.fenberex.dialmyapp.netconnection.responseparsers.StringResponseParser;
import org.fenberex.dialmyapp.rest.NetConnectionCallback;
import org.fenberex.dialmyapp.rest.NetRequestData;
import org.fenberex.dialmyapp.rest.NetResponseData;
import org.fenberex.dialmyapp.rest.RequestMethod;
import org.fenberex.dialmyapp.userdata.DeviceIdUtil;
import org.fenberex.dialmyapp.util.ITypedCallback;
import org.fenberex.dialmyapp.webview.BuildConfig;

/**
 * Besides the instance that callers query, every fetch path builds a throwaway instance as a
 * staging area. Its profiles are parsed from the response and then merged into the receiving
 * instance by processUpdate, so a half-parsed response never touches the visible maps.
 */
class CompanyProfileManagerState {
    /**
     * Marker value in phones. findPhone and peekPhone both return null for it, and findPhone
     * neither calls the callback nor starts a request.
     */
    public static final Object NONE = new Object();
    /**
     * 23 × 3,600,000 = 82,800,000 ms. getUpdateInterval falls back to it when no server-supplied
     * interval is stored in preferences.
     */
    public static final Long defaultUpdateInterval = 23L * 3600000; // 23 hours
    /**
     * Keyed by profile id. After processUpdate the entries are lightweight CompanyProfile objects
     * holding id, logo and version, while the full JSON lives in the versioned file written by
     * manager.storeProfile. Staging instances hold UpdatedCompanyProfile objects built from the
     * full JSON.
     */
    public final ConcurrentHashMap<String,CompanyProfile> profiles = new ConcurrentHashMap<>();
    /**
     * Maps a phone number to one of three things: a String profile id, NONE, or a LinkedList of
     * ITypedCallback waiters while a lookup for that number is in flight. Only the String entries
     * are written by saveConfiguration.
     */
    public final ConcurrentHashMap<String, Object> phones = new ConcurrentHashMap<>();
    /**
     * Address book version: sent as "sync-since" and persisted by saveConfiguration. The apply
     * methods only ever raise it, while processUpdate copies any positive version from the staging
     * instance.
     */
    public long version;


    /**
     * Supplies the network connection, executors, preferences, logging, bloom filter and
     * prefetcher that every method here uses.
     */
    public final CompanyProfileManager manager;

    // region Default and Simple ---------------------------------------------------------------------------------------------------------------
    public CompanyProfileManagerState(CompanyProfileManager manager) {
        this.manager = manager;
    }
    // endregion



    // region  Static Getters ---------------------------------------------------------------------------------------------------------------
    public static CompanyProfileManager getManager(CompanyProfileManagerState state) {return state.manager;}
    public static ConcurrentHashMap<String, CompanyProfile> getProfiles(CompanyProfileManagerState state) {return state.profiles;}
    public static ConcurrentHashMap<String, Object> getPhones(CompanyProfileManagerState state) {return state.phones;}
    /**
     * Used from the delayed runnable in requestPhoneAttempt to schedule the next attempt on the
     * outer instance.
     */
    public static void retryRequestPhone(CompanyProfileManagerState state, String phone, int attempt) {state.requestPhoneAttempt(phone, attempt);}
    /**
     * Used by the same runnable once all attempts are spent.
     */
    public static void releaseWaiters(CompanyProfileManagerState state, String phone) {state.releasePhoneWaiters(phone);}
    // endregion


    public void removeCompany(String selectedCompanyId) {
        // Removing the profile alone would leave phones pointing at a missing id. findPhone would
        // then treat those numbers as stale and request them again.
        profiles.remove(selectedCompanyId);

        // Keys are collected first and removed in a second pass. The id comparison ignores case,
        // so "abc" also removes phones mapped to "ABC".
        final List<String> toBeRemoved = new ArrayList<>();
        for (Map.Entry<String, Object> stringObjectEntry : phones.entrySet()) {
            Object value = stringObjectEntry.getValue();
            if (value instanceof String) {
                if (((String) value).equalsIgnoreCase(selectedCompanyId)) {
                    toBeRemoved.add(stringObjectEntry.getKey());
                }
            }
        }

        for (String s : toBeRemoved) {
            phones.remove(s);
        }

        // Persists at once so the removal survives a restart.
        saveConfiguration();
    }

    // region Fetch Addressbook from CDN --------------------------------------------------------------------------------------------------------------
    public final void downloadProfile(final JSONArray profilesForUpdate, final AtomicInteger counter, String profileUrl,
                                   final long versionNumber, final ITypedCallback<JSONObject> callback) {

        // profileUrl must already carry a query string, because the version is appended with "&"
        // and not "?". For example "…/p?x=1" with version 7 becomes "…/p?x=1&v=7".
        NetRequestData netRequestData = new NetRequestData(RequestMethod.GET,profileUrl + "&v=" + versionNumber);
        netRequestData.setResponseParser(new JsonResponseParser());
        netRequestData.setCallback(new NetConnectionCallback() {
            @Override
            public void onSuccess(NetResponseData responseData) {
                // The array and counter are shared by every request in the batch. Locking the
                // array keeps concurrent successful responses from interleaving their puts and
                // counter updates.
                synchronized (profilesForUpdate) {
                    JSONObject profileJsonObject = (JSONObject) responseData.getBody();
                    try {
                        // Only the "profile" sub-object is collected. A null body throws a
                        // NullPointerException here, which the catch logs before the code falls
                        // through to the null check below.
                        JSONObject form = profileJsonObject.optJSONObject("profile");
                        profilesForUpdate.put(form);
                    } catch (Exception ex) {
                        BaseApplication.logInfo("profilesForUpdate.put err: " + ex.getLocalizedMessage());
                    }
                    // The counter drops for every response. With a null body the callback gets
                    // onError, so the batch latch still counts down.
                    int currentCounter = counter.decrementAndGet();
                    if(profileJsonObject != null) {
                        BaseApplication.logInfo("currentCounter=" + currentCounter);
                        callback.onSucceed(profileJsonObject);
                    } else {
                        callback.onError(-1, "no data");
                    }
                }
            }

            @Override
            public void onFailure(Exception ex) {
                // A failed request decrements the shared counter too, and reports through onError
                // so that downloadProfilesBatch's latch still counts down.
                int currentCounter = counter.decrementAndGet();
                BaseApplication.logInfo("currentCounter=" + currentCounter);
                callback.onError(-1, ex.getMessage());
            }
        });

        // Asynchronous: the callback above runs later on the connection's thread, and this method
        // returns immediately.
        this.manager.netConnection.executeWithCallback(netRequestData);
    }
    // endregion

    // region Phone requests ----------------------------------------------------------------------------------------------------------------

    public final void requestPhone(final String phone){
        // Attempt 0 runs after 1 ms.
        requestPhoneAttempt(phone, 0);
    }

    public final void requestPhoneAttempt(final String phone, final int attempt){
        // Only the SHA-256 hex of the number goes into the request URL, not the number itself.
        final String hash = sha256Hex(phone);
        manager.i("requesting " + phone);
        Runnable onUpdate = new Runnable() {
            public void run() {
                // The hash is plain hex, so this encoding leaves it unchanged.
                String urlPath = "/phone.check?profile=" + URLEncoder.encode(hash);
                manager.i("checking "  + phone);
                manager.i("start downloadUrl for phone number "  + phone);
                NetRequestData netRequestData = new NetRequestData(RequestMethod.GET, urlPath);
                // Caching is off so each attempt reaches the server and a retry cannot replay a
                // cached failure.
                netRequestData.setCacheEnabled(Boolean.FALSE);
                netRequestData.setResponseParser(new JsonResponseParser());
                // Blocking call; it runs on the manager's executor thread, not on the caller's
                // thread.
                NetResponseData responseData = manager.netConnection.runSync(netRequestData);
                JSONObject profileJsonObject = (JSONObject) responseData.getBody();
                manager.i("end downloadUrl for phone number "  + phone);
                if (profileJsonObject != null) {
                    // Parsed into a staging state so that processUpdate on this instance can do
                    // the merge. The merge replaces this number's waiter list with the profile id
                    // and queues the waiters, but only if the returned profile lists this exact
                    // phone number.
                    CompanyProfileManagerState state = new CompanyProfileManagerState(manager);
                    try {
                        if (state.applyUpdatedProfiles(profileJsonObject)) {
                            processUpdate(state, false, false, false, new ITypedCallback() {
                                public void onSucceed(Object o) {
                                    manager.i("successfully processed " + phone);
                                }
                            });
                        } else{
                            manager.i("failed to parse loaded " + phone);
                        }
                    } catch (JSONException e) {
                        manager.e(e);
                        // Retries while attempt is below 3, so there are four tries in all, with
                        // delays of 1, 51, 101 and 151 ms. After the fourth failure, the waiters
                        // are removed and called with null.
                        if (attempt < 3)
                            retryRequestPhone(CompanyProfileManagerState.this, phone, attempt + 1);
                        else
                            releaseWaiters(CompanyProfileManagerState.this, phone);
                    }
                } else {
                    manager.e("failed to load " + phone);
                    if (attempt < 3)
                        retryRequestPhone(CompanyProfileManagerState.this, phone, attempt + 1);
                    else
                        releaseWaiters(CompanyProfileManagerState.this, phone);
                }
                manager.i("done with " + phone);
            }
        };
        // Linear backoff. For example, attempt 2 waits 1 + 2 × 50 = 101 ms.
        long delay = 1 + attempt * 50; // start with 1 ms, +50 ms for each attempt
        manager.executeDelayed(onUpdate, delay, TimeUnit.MILLISECONDS);
    }

    public void requestProfileFromUrl(final String urlStr, final ITypedCallback<CompanyProfile> callback) {
        manager.i("requesting profile from url:" + urlStr);
        Uri uri = Uri.parse(urlStr);
        // The profile name comes from the URL's "profile" query parameter. It is used for logging
        // and for the lookups after the merge; the request itself goes to the full URL.
        final String profileName = uri.getQueryParameter("profile");
        Runnable onUpdate = new Runnable() {
            public void run() {
                String urlPath = urlStr;
                manager.i("checking "  + profileName);
                manager.i("start downloadUrl for profile "  + profileName);
                NetRequestData netRequestData = new NetRequestData(RequestMethod.GET, urlPath);
                netRequestData.setCacheEnabled(Boolean.FALSE);
                netRequestData.setResponseParser(new JsonResponseParser());
                NetResponseData responseData = manager.netConnection.runSync(netRequestData);
                JSONObject profileJsonObject = (JSONObject) responseData.getBody();
                manager.i("end downloadUrl for profile "  + profileName);
                if (profileJsonObject != null) {
                    // Unlike requestProfile, this response wraps the profile in a "profile" key,
                    // so it is unwrapped before parsing. A response without that key is dropped
                    // silently.
                    profileJsonObject = profileJsonObject.optJSONObject("profile");
                    if(profileJsonObject != null){
                        CompanyProfileManagerState state = new CompanyProfileManagerState(manager);
                        try {
                            if (state.applyUpdatedProfiles(profileJsonObject)) {
                                processUpdate(state, false, false, false, new ITypedCallback() {
                                    public void onSucceed(Object o) {
                                        // If no profile is stored under the name, the name is
                                        // tried as a phone number. getPhone may start a phone
                                        // lookup, and if it finds nothing the callback is not
                                        // called.
                                        if (peekProfile(profileName) == null) {
                                            CompanyPhone phone = getPhone(profileName);
                                            if (phone != null)
                                            {
                                                callback.onSucceed(phone.phoneProfile);
                                            }
                                        } else {
                                            callback.onSucceed(peekProfile(profileName));
                                        }
                                        manager.i("successfully processed " + profileName);
                                        // Drops the manager's cached entry for this name after the
                                        // merge has stored the new profile JSON.
                                        manager.fullProfileCache.remove(profileName);
                                    }
                                });
                            } else {
                                manager.i("failed to parse loaded " + profileName);
                            }
                        } catch (JSONException e) {
                            // Every failure path here only logs, and the callback is never called.
                            manager.e(e);
                        }
                    }
                } else {
                    manager.e("failed to load " + profileName);
                }
                manager.i("done with " + profileName);
            }
        };
        manager.execute(onUpdate);
    }


    public final void requestProfile(final String profileName, final ITypedCallback<CompanyProfile> callback) {
        manager.i("requesting profile" + profileName);
        Runnable onUpdate = new Runnable() {
            public void run() {
                // Sends the profile name as given, with no hashing, to the same endpoint that
                // requestPhoneAttempt queries with a phone hash.
                String urlPath = "/phone.check?profile=" + URLEncoder.encode(profileName);
                manager.i("checking "  + profileName);
                manager.i("start downloadUrl for profile "  + profileName);
                NetRequestData netRequestData = new NetRequestData(RequestMethod.GET, urlPath);
                netRequestData.setCacheEnabled(Boolean.FALSE);
                netRequestData.setResponseParser(new JsonResponseParser());
                NetResponseData responseData = manager.netConnection.runSync(netRequestData);
                JSONObject profileJsonObject = (JSONObject) responseData.getBody();
                manager.i("end downloadUrl for profile "  + profileName);
                if (profileJsonObject != null) {
                    CompanyProfileManagerState state = new CompanyProfileManagerState(manager);
                    try {
                        if (state.applyUpdatedProfiles(profileJsonObject)) {
                            // The same merge and fallback as requestProfileFromUrl. The callback
                            // runs only if the profile, or a phone with that name, is found after
                            // the merge.
                            processUpdate(state, false, false, false, new ITypedCallback() {
                                public void onSucceed(Object o) {
                                    if (peekProfile(profileName) == null) {
                                        CompanyPhone phone = getPhone(profileName);
                                        if (phone != null)
                                        {
                                            callback.onSucceed(phone.phoneProfile);
                                        }
                                    } else {
                                        callback.onSucceed(peekProfile(profileName));
                                    }
                                    manager.i("successfully processed " + profileName);
                                    manager.fullProfileCache.remove(profileName);
                                }
                            });
                        } else {
                            manager.i("failed to parse loaded " + profileName);
                        }
                    } catch (JSONException e) {
                        manager.e(e);
                    }
                } else {
                    manager.e("failed to load " + profileName);
                }
                manager.i("done with " + profileName);
            }
        };
        manager.execute(onUpdate);
    }

    /**
     * Writes the format-3 layout that applyProfilesJson's format 3 branch reads back: profile
     * summaries, the phone-to-profile-id map and the version.
     */
    public void saveConfiguration() {
        manager.i("Saving configuration,version=" + version);
        try {
            final JSONObject preparedConfig = new JSONObject();
            final JSONArray configProfileArray = new JSONArray();
            // Each saved profile entry holds only id, logo, version and search title. The full
            // profile JSON is kept in its own file by processUpdate.
            for (CompanyProfile tmp : getProfiles(this).values()) {
                final JSONObject profileContainer = new JSONObject();
                profileContainer.put("profile", tmp.getProfileId());
                profileContainer.put("logo", tmp.getLogoUrl());
                profileContainer.put("version", tmp.getVersion());
                profileContainer.put("search-title", tmp.getSearchTitle());
                configProfileArray.put(profileContainer);
            }
            preparedConfig.put("profiles", configProfileArray);
            final JSONObject phoneProfile = new JSONObject();
            for (Map.Entry<String, Object> tmp : getPhones(this).entrySet()) {
                // Skips NONE markers and waiter lists, so only resolved phone-to-profile mappings
                // persist. Pending lookups are never saved.
                if (tmp.getValue() instanceof String)
                    phoneProfile.put(tmp.getKey(), tmp.getValue());
            }
            preparedConfig.put("phones", phoneProfile);
            preparedConfig.put("format", 3);
            preparedConfig.put("version", this.version);
            // Indented by two spaces.
            final String jsonString = preparedConfig.toString(2);
            String fileName = "address_book";
            // fileName is only used in the log line below. The path comes from the manager.
            final File storeFile = CompanyProfileManager.getAddressBookFile(manager.application);
            try {
                final FileOutputStream out = new FileOutputStream(storeFile);
                final PrintWriter wr = new PrintWriter(out);
                // The file holds the "v1_" prefix followed by BaseApplication.encode of the JSON
                // text, not raw JSON.
                wr.print("v1_" + BaseApplication.encode(jsonString));
                wr.flush();
                wr.close();
                out.flush();
                out.close();
                // I/O and JSON errors are swallowed, so the in-memory maps can be ahead of the
                // file after a failed save.
                manager.i(fileName + " stored " + preparedConfig);
            } catch (IOException e) {
                // ignore
            }
        } catch (JSONException e) {
            // ignore
        }
    }

    /**
     * Hex digest used as the phone lookup key in requestPhoneAttempt. Each byte is printed without
     * zero padding, so 0x0a gives "a", and the result can be shorter than 64 characters.
     */
    public final String sha256Hex(final String in) {
        final MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) { // should never happen
            // If SHA-256 is unavailable, the input comes back unhashed.
            return in;
        }

        // getBytes uses the platform default charset.
        digest.update(in.getBytes());
        final byte[] out = digest.digest();
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < out.length; i++) {
            builder.append(Integer.toHexString(out[i] & 0xFF));
        }
        return builder.toString();
    }

    public final void saveLastUpdateTime() {
        // The same key is read by isUpdatePeriodPassed.
        manager.application.getPreferences().putLong("CompanyProfileManagerState_lastUpdate", System.currentTimeMillis());
    }


    public synchronized void updateProfiles(ITypedCallback<String> callback, boolean onStart, boolean ignoreETag, boolean alwaysUpdate, boolean ignoreNotify, String... extra) {
        // Any of the three conditions allows the update. Otherwise the callback gets onError(0, …)
        // and no request is made.
        if( alwaysUpdate || ignoreETag || isUpdatePeriodPassed()) {
            // The time is recorded before fetching, so a fetch that fails still restarts the
            // waiting period.
            saveLastUpdateTime();
            // A preference overrides the build default to choose between the CDN index (GET with
            // ETag) and the POST sync request.
            if(manager.application.getPreferences().getBoolean("DMA_USE_PROFILES_FROM_CDN", BuildConfig.USE_PROFILES_FROM_CDN)){
                // On this path the caller's callback is not passed on: the fetch reports to
                // ITypedCallback.NOOP, and onStart is passed as false.
                fetchAddressBookFromCdn(ITypedCallback.NOOP, false, ignoreETag,ignoreNotify, Arrays.asList(extra));
            }else {
                // ignoreETag fills buildUpdateRequest's isOnStart parameter. When it is true,
                // every known profile is requested with sync 0.
                JSONObject jsonObject = buildUpdateRequest(extra, ignoreETag);
                BaseApplication.logInfo("jsonObject for update profiles: " + jsonObject);
                fetchAddressBook(callback, onStart, ignoreETag, alwaysUpdate, jsonObject, extra);
            }
        } else {
            callback.onError(0, "Period not passed");
        }
    }

    public synchronized void updateAllProfiles(ITypedCallback<String> callback, boolean onStart, boolean ignoreETag,boolean ignoreNotify, String... extra){
        // The same as updateProfiles with alwaysUpdate false, so the period check still applies
        // unless ignoreETag is set.
        this.updateProfiles(callback, onStart, ignoreETag, false, ignoreNotify, extra);
    }

    /**
     * Synchronously fetches the CDN address-book index and hands it to downloadUpdatedProfiles.
     * The stored ETag and body let a 304 reuse the last index.
     */
    public synchronized void fetchAddressBookFromCdn(final ITypedCallback<String> callback, boolean onStart, boolean ignoreETag, boolean ignoreNotify, List<String> preloadProfileNames) {

        String host = RestClientConfiguration.getAPIServerHost(manager.application.getPreferences(), "phone_address");
        String query = "";
        // With ignoreNotify the query adds "full=true".
        if( ignoreNotify){
            query = "&full=true";
        }

        // The API host is sent without its ".service.example" suffix. osVersion is the Android
        // release string.
        final String url = "https://" + RestClientConfiguration.getStorageServerHost(manager.application, "phone_address3")
                + "/phone.address3?osVersion="+ Build.VERSION.RELEASE+"&host=" + host.replace(".service.example", "")  + query;

        final NetRequestData netRequestData = new NetRequestData(RequestMethod.GET, url);
        final String eTagFromPreferences = manager.application.getPreferences().getString("DMA_PROFILES_ETAG_KEY");
        BaseApplication.logInfo("CompanyProfileManager: etag in preferences=" + eTagFromPreferences);
        if(eTagFromPreferences != null) {
            netRequestData.addHeader("If-None-Match", eTagFromPreferences);
        }

        netRequestData.setResponseParser(new StringResponseParser());

        // Blocks the calling thread while the instance lock is held. A null response ends the call
        // with onError(-1, …).
        NetResponseData responseData = manager.netConnection.getSync(netRequestData);
        if(responseData == null){
            callback.onError(-1, "No response from server");
            return;
        }
        // The header map is read with the lowercase name "etag".
        String newEtag = responseData.getHeaders().get("ETag".toLowerCase());
        BaseApplication.logInfo("responsecode for GET phone.address3=" + responseData.getStatusCode());
        // 304: the address book has not changed
        if(responseData.getStatusCode() == 304){
            BaseApplication.logInfo("phone.address3 not modified, using stored body");
        }
        final JsonResponseParser jsonParser = new JsonResponseParser();
        try {
            String profileStr;
            if( responseData.getStatusCode() == 304){
                // On 304 the body is empty, so the index stored alongside the ETag is replayed
                // instead.
                profileStr = manager.application.getPreferences().getString("DMA_PROFILES_ETAG_VALUE", null);
                if( profileStr == null){
                    callback.onError(-2, "Response not change, but we don't have previous one, reset eTag");
                    // With no stored body to replay, the ETag is reset to an empty string and the
                    // call fails with -2.
                    manager.application.getPreferences().putString("DMA_PROFILES_ETAG_KEY", "");
                    return;
                }
            } else {
                profileStr = (String) responseData.getBody();
                // ETag and body are stored together so that a later 304 can replay exactly this
                // body.
                manager.application.getPreferences().putString("DMA_PROFILES_ETAG_KEY", newEtag);
                manager.application.getPreferences().putString("DMA_PROFILES_ETAG_VALUE", profileStr);
            }
            JSONObject jsonObject = jsonParser.parseText(profileStr);
            if( jsonObject == null )
            {
                callback.onError(0, "no data");
                return;
            }
            BaseApplication.logInfo("response object for phone.address3:" + jsonObject);
            // Only here is the index turned into per-profile downloads. The callback's outcome
            // comes from there.
            downloadUpdatedProfiles(jsonObject, callback, onStart, ignoreETag, preloadProfileNames);
        } catch (JSONException e) {
            BaseApplication.logInfo(e);
            callback.onError(0, e.getMessage());
        }
    }
    // endregion

    public synchronized void fetchAddressBook(ITypedCallback<String> callback, final boolean onStart, boolean ignoreETag, final boolean alwaysUpdate, JSONObject jsonObject, String... extra) {

        // POST sync path: the body is the buildUpdateRequest JSON, and the response already
        // contains the full profiles.
        NetRequestData netRequestData = new NetRequestData(RequestMethod.POST, "/phone.address2");
        netRequestData.setBody(jsonObject.toString());
        netRequestData.setBinary(true);
        netRequestData.setResponseParser(new JsonResponseParser());
        netRequestData.setCallback(new NetConnectionCallback() {
            @Override
            public void onSuccess(NetResponseData responseData) {
                JSONObject jsonObject = (JSONObject) responseData.getBody();
                if( jsonObject == null )
                {
                    callback.onError(0, "no data");
                    return;
                }

                CompanyProfileManagerState state = new CompanyProfileManagerState(manager);
                try {
                    // In the shown code applyUpdatedProfiles returns true or throws, so a parsed
                    // response always reaches processUpdate.
                    if (state.applyUpdatedProfiles(jsonObject)) {
                        processUpdate(state, onStart, false, false, new ITypedCallback<String>() {
                            @Override
                            public void onSucceed(String s) {
                                callback.onSucceed(s);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Parse errors go to the callback with code 0. Network failures use -1.
                    callback.onError(0, e.getMessage());
                }
            }

            @Override
            public void onFailure(Exception exception) {
                callback.onError(-1, exception.getMessage());
            }
        });
        manager.netConnection.executeWithCallback(netRequestData);

    }

    public boolean isUpdatePeriodPassed() {
        // The period counts as passed once coef × interval has elapsed. With the defaults that is
        // 0.90 × 82,800,000 = 74,520,000 ms, about 20.7 hours.
        final float coef = manager.application.getPreferences().getFloat("KEY_DEFAULT_PASSED_PERIOD_COEF_CPMS", 0.90f);
        final long current = System.currentTimeMillis();
        // Defaults to 0, so the first check after install always passes.
        final long lastUpdate = manager.application.getPreferences().getLong("CompanyProfileManagerState_lastUpdate", 0l);
        return current - lastUpdate >= (long)(coef * getUpdateInterval());
    }

    public void putProfile(String profileId, CompanyProfile profile) {
        profiles.put(profileId,profile);
    }


    /**
     * Puts the downloaded CDN profiles into the batch wrapper, which already holds version and
     * bloomer, and merges them through the staging state.
     */
    public final void applyCdnProfiles(final JSONObject jsonWrapperObject, final JSONArray cdnProfiles, final CompanyProfileManagerState state,
                                  boolean onStart, final ITypedCallback<String> callback) {
        try {
            // Replaces any "profiles" key, so the wrapper carries exactly this batch's downloads.
            jsonWrapperObject.put("profiles", cdnProfiles);
            if(state.applyUpdatedProfiles(jsonWrapperObject)){
                processUpdate(state,onStart, false,false, new ITypedCallback<String>() {
                    @Override
                    public void onSucceed(String s) {
                        if( callback != null){
                            callback.onSucceed(s);
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // JSON errors are only printed, and the callback is not called.
            e.printStackTrace();
        }
        BaseApplication.logInfo("finish requested profiles from cdn");
    }

    /**
     * Merges the staging instance other into this one. Each profile is prefetched unless force is
     * set, then stored and mapped. When the last profile is done, the shared steps run: version,
     * save, listener notification and callback.
     */
    public void processUpdate(final CompanyProfileManagerState other, final boolean onStart,
                              final boolean defaultStart, final boolean force, final ITypedCallback<String> callback) {
        // Phone waiters and the listener notification are queued here and run only after the
        // configuration has been saved.
        final LinkedList<Runnable> callbacks = new LinkedList<>();

        for (Map.Entry<String, CompanyProfile> item : other.profiles.entrySet()) {
            final CompanyProfile profile = item.getValue();
            manager.i("Got update: " + profile.getProfileId() + " " + profile.getVersion());
        }

        // Runs once, from whichever profile's decrement reaches zero.
        final ITypedCallback<Void> notifier = new ITypedCallback<Void>() {
            @Override
            public void onSucceed(Void nothing) {
                manager.i("update.version=" + other.version);
                // A staging version of 0 or below leaves this instance's version unchanged.
                if (other.version > 0)
                    version = other.version;

                saveConfiguration();

                // Newline-separated ids of the merged profiles. For example, profiles A and B give
                // "A\nB\n".
                String tmpSb = "";
                for (CompanyProfile company : getProfiles(other).values()) {
                    tmpSb = tmpSb + company.getProfileId() + "\n";
                }

                // onProfileUpdate is skipped for start-up updates. When it does run, it goes to
                // the executor, so it may run after the callback below.
                if( !onStart){
                    final String sbLocalCopy = tmpSb;
                    manager.execute(new Runnable() {
                        @Override
                        public void run() {
                            manager.onProfileUpdate(sbLocalCopy, false);
                        }
                    });
                }
                final String finalTmpSb = tmpSb;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        manager.i(finalTmpSb);
                        manager.notifyListeners(finalTmpSb);
                    }
                };
                // Listeners are notified last, after every phone waiter queued during the merge.
                callbacks.add(runnable);
                for (Runnable cb : callbacks) {
                    cb.run();
                }
                // The callback receives the same newline-separated id list.
                callback.onSucceed(tmpSb);
            }

        };

        // One count per incoming profile. Every profile decrements it, and the notifier runs
        // once when it reaches zero.
        final AtomicInteger counter = new AtomicInteger(other.profiles.entrySet().size());
        for (Map.Entry<String, CompanyProfile> item : other.profiles.entrySet()) {
            final CompanyProfile value = item.getValue();
            final String key = value.getProfileId();
            manager.i("processing company" + key);
            // The live profile before the merge, or null for a new company. It decides whether the
            // old phone mappings are cleared.
            final CompanyProfile profile = this.getProfiles(this).get(key);
            final JSONObject json = value.getProfileJson();
            final HashSet<String> allPrefetch = new HashSet<>();
            final String appRoot = value.getAppRoot();
            if (appRoot != null) {
                appRoot.startsWith("zip://");
            }

            // URLs from the profile's "prefetch" array. The HashSet removes duplicates.
            JSONArray jsonArray = json.optJSONArray("prefetch");
            if (jsonArray != null) {
                for (int i = 0, e = jsonArray.length(); i != e; ++i)
                    allPrefetch.add(jsonArray.optString(i));
            }

            final String profileViewUrl = value.getProfileViewUrl();

            // For this one profile key, the "inbox-view" URL is also prefetched after being
            // resolved against the profile.
            if ("SUNY".equals(key)) {
                String extra = json.optString("inbox-view", null);
                if (!TextUtils.isEmpty(extra)) {
                    extra = value.resolveUrl(extra);
                    allPrefetch.add(extra);
                }
            }

            ITypedCallback<Void> localNotifier;
            localNotifier = new ITypedCallback<Void>() {
                @Override
                public void onSucceed(Void nothing) {
                    // For an existing company, every phone mapped to its id is removed first.
                    // Numbers dropped from the new profile then stop resolving to it.
                    if (profile != null) {
                        for (final Iterator<Map.Entry<String, Object>> iterator = getPhones(CompanyProfileManagerState.this).entrySet().iterator(); iterator.hasNext();) {
                            if (key.equals(iterator.next().getValue())) {
                                iterator.remove();
                            }
                        }
                    }

                    // A profile marked disabled is removed from this instance. It still counts
                    // toward the completion counter.
                    if (value.getProfileJson().optBoolean("disabled", false)) {
                        getProfiles(CompanyProfileManagerState.this).remove(key);
                        manager.i("removed company " + key + " because of disabled");
                        if (counter.decrementAndGet() == 0) {
                            notifier.onSucceed(null);
                        }
                    } else {
                        for (CompanyPhone entry : value.getPhones()) {
                            String phone = entry.getPhoneNumber();
                            if (phone != null) {
                                // Maps each phone to the profile id. If the previous value was a
                                // waiter list, each waiter is queued with this phone's
                                // CompanyPhone.
                                Object result = getPhones(CompanyProfileManagerState.this).put(phone, key);
                                if (result instanceof LinkedList) {
                                    //noinspection unchecked
                                    for (final ITypedCallback<CompanyPhone> cb : (LinkedList<ITypedCallback<CompanyPhone>>) result) {
                                        final CompanyPhone phonePorfile = entry;
                                        callbacks.add(new Runnable() {
                                            @Override
                                            public void run() {
                                                cb.onSucceed(phonePorfile);
                                            }
                                        });
                                    }
                                }
                            }
                        }

                        // The full JSON is written to a file named for this profile's version
                        // before the lightweight entry replaces the staging profile.
                        final File profileFile = manager.getVersionedProfileFile(key);
                        manager.storeProfile(profileFile, json);
                        getProfiles(CompanyProfileManagerState.this).put(key, new CompanyProfile(manager, key, value.getLogoUrl(), value.getVersion()));
                        manager.i("added to companies =" + key);
                        // Decrements after the entry is stored, so the notifier saves a
                        // configuration that includes this profile.
                        final int currCounter = counter.decrementAndGet();
                        if (currCounter == 0) {
                            manager.i("Execute when all loaded");
                            notifier.onSucceed(null);
                        }
                        // Caches are cleared after every enabled profile, not once per update.
                        manager.clearCaches();
                        System.gc();
                    }
                }

            };
            // With force the merge runs at once on this thread. Otherwise localNotifier goes to
            // prefetchAll, and the merge runs when prefetchAll invokes it.
            if (force) {
                localNotifier.onSucceed(null);
            } else {
                manager.prefetchManager.prefetchAll(allPrefetch, localNotifier);
            }
        }
    }

    /**
     * Builds the POST body for the sync request. With no extra names, it lists every known profile
     * with its version, or with 0 when isOnStart is set. When extra names are given, only those
     * are listed, each with sync 0.
     */
    public JSONObject buildUpdateRequest(String[] extra, boolean isOnStart) {
        JSONObject tmp = new JSONObject();
        try {
            long oldLastSynced = version;

            JSONArray jsonArray = new JSONArray();
            if (extra == null || extra.length == 0) {
                for (Map.Entry<String, CompanyProfile> profileEntry : getProfiles(this).entrySet()) {
                    final JSONObject object = new JSONObject();
                    object.put("name", profileEntry.getKey());
                    if(!isOnStart){
                        object.put("sync", profileEntry.getValue().getVersion());
                    }else{
                        object.put("sync", 0);
                    }
                    jsonArray.put(object);

                    manager.i("Req update: " + profileEntry.getKey() + " " + profileEntry.getValue().getVersion() + " object.sync=" + object.get("sync"));
                }
            }
            // extra must not be null. updateProfiles passes varargs, which produce an empty array
            // when no names are given.
            for (String extraOne : extra) {
                JSONObject extraObject = new JSONObject();
                extraObject.put("name", extraOne);
                extraObject.put("sync", 0L);
                jsonArray.put(extraObject);
                manager.i("Req update: " + extraOne + " 0");
            }
            // The instance's version goes in as "sync-since", next to the per-profile entries.
            tmp.put("sync-since", oldLastSynced);
            tmp.put("query", jsonArray);
            tmp.put("me", DeviceIdUtil.getDeviceId(manager.application));

        } catch (JSONException e) {
            // ignore
        }
        return tmp;
    }

    // endregion


    // region Additional update data long version
    public final void downloadProfilesBatch(JSONArray subArray, final ITypedCallback<String> callback, boolean onStart, boolean force, String version, String bloomer) {
        // Downloads one batch in parallel and blocks until every request has answered or 45 s have
        // passed, then merges whatever arrived. Because of that wait, batches from
        // downloadUpdatedProfiles run one after another.
        try {
            final int profilesCount = subArray.length();
            final JSONArray cdnProfiles = new JSONArray();
            final CompanyProfileManagerState state = new CompanyProfileManagerState(manager);
            // Decremented by downloadProfile for each response. It is only logged here; completion
            // is tracked by the latch.
            final AtomicInteger counter = new AtomicInteger(profilesCount);
            final JSONObject jsonWrapperObject = new JSONObject();
            jsonWrapperObject.put("version", version);
            jsonWrapperObject.put("bloomer",bloomer);

            final CountDownLatch latch = new CountDownLatch(profilesCount);

            for (int i = 0; i != profilesCount; ++i) {
                final JSONObject object = subArray.getJSONObject(i);
                // Index entry keys: "n" is the name, "v" the version and "u" the download URL.
                final String profileName = object.optString("n");
                final long versionNumber = object.optLong("v");
                String profileUrl = object.optString("u");
                BaseApplication.logInfo("requesting " + profileName + " profile from cdn with url=" + profileUrl + " version=" + version);

                downloadProfile(cdnProfiles, counter, profileUrl, versionNumber, new ITypedCallback<JSONObject>() {
                    @Override
                    public void onSucceed(JSONObject data) {
                        latch.countDown();
                    }

                    @Override
                    public void onError(int code, String message) {
                        latch.countDown();
                    }
                });
            }
            // The await result is ignored. After a timeout the partial cdnProfiles array is
            // merged, and responses that arrive later are appended to an array that is no longer
            // read.
            latch.await(45L, TimeUnit.SECONDS);
            BaseApplication.logInfo("counter=" + counter);
            applyCdnProfiles(jsonWrapperObject, cdnProfiles, state, onStart, callback);

        } catch (JSONException e) {
            BaseApplication.logInfo(e);
            callback.onError(0, e.getMessage());
        } catch (InterruptedException e) {
            BaseApplication.logInfo(e);
            callback.onError(0, e.getMessage());
        }
    }

    /**
     * A live, read-only-by-default view: size and iteration follow the map as it changes.
     * AbstractCollection rejects add, and remove through the iterator removes from the map.
     */
    public Collection<CompanyProfile> getProfileCollection() {
        return new AbstractCollection<CompanyProfile>() {
            public Iterator<CompanyProfile> iterator() {
                return getProfiles(CompanyProfileManagerState.this).values().iterator();
            }

            public int size() {
                return getProfiles(CompanyProfileManagerState.this).size();
            }
        };
    }

    public Long getUpdateInterval() {
        // The interval is read from preferences on every call, with the 23-hour default.
        return manager.application.getPreferences().getLong("UPDATE_INTERVAL_FROM_SERVER_CompanyProfileManagerState",
                defaultUpdateInterval);
    }

    public CompanyPhone getPhone(String phone) {
        manager.i("getPhone phone=" + phone + " callback null");
        // Passing no callback means the lookup may start a request, but nothing is notified when
        // the request finishes.
        return findPhone(phone, null);
    }
    /**
     * Resolves a phone to its CompanyPhone, or returns null and arranges for the callback to be
     * told later. Before the lookup, any entry whose value text contains "LoadProfileActivity" is
     * removed from phones.
     */
    public CompanyPhone findPhone(String phone, ITypedCallback<CompanyPhone> callback) {
        manager.i("getPhone=" + phone);
        manager.i("phones list START");
        for(Map.Entry<String, Object> pair: phones.entrySet()){
            String key = pair.getKey();
            Object value = pair.getValue();
            if( value.toString().contains("LoadProfileActivity")){
                manager.i("remove: key="+key+" value="+value.toString());
                phones.remove(key);
            } else{
                manager.i("key = " + key);
                manager.i("value = " + value);
            }
        }
        manager.i("phones list END");
        // Retry loop: every change to an entry is a conditional putIfAbsent or replace. When
        // another thread changed the entry in between, the loop reads it again.
        while (true) {
            final Object result = phones.get(phone);
            manager.i("phones.get(phone)-> result = " + result);
            if (result == null) {
                manager.i("phones.get(phone)-> result == null START");
                // If the bloom filter rules the number out, no request is made and the callback
                // gets null at once.
                if (manager.bloomerManager.isNotInBloom(phone)) {
                    manager.i("bloomerManager.isNotInBloom(phone) == true, ifFoundLater = " + callback);
                    if( callback != null){
                        callback.onSucceed(null);
                    }
                    return null;
                }
                final LinkedList<ITypedCallback<CompanyPhone>> waiters = new LinkedList<>();
                if (callback != null)
                    waiters.add(callback);

                // Installs a waiter list as the "lookup in flight" marker. Only the thread whose
                // putIfAbsent succeeds starts requestPhone.
                final Object ifAbsent = phones.putIfAbsent(phone, waiters);
                manager.i("ifAbsent = " + ifAbsent);

                if (ifAbsent == null) {
                    requestPhone(phone);
                    return null;
                }
                // Another thread installed a value first, so the loop runs again and handles that
                // value.
                manager.i("phones.get(phone)-> result == null END");
            } else {
                manager.i("phones.get(phone)-> result != null START");
                // No callback is made for NONE. Only the return value reports "not found".
                if (result == NONE) {
                    manager.i("phones.get(phone)-> result == NONE");
                    return null;
                }
                if (result instanceof LinkedList) {
                    manager.i("phones.get(phone)-> (result instanceof LinkedList)==true");
                    if (callback != null) {
                        //noinspection unchecked
                        final LinkedList<ITypedCallback<CompanyPhone>> waiters = (LinkedList<ITypedCallback<CompanyPhone>>) result;

                        // Copy-on-write: the stored list is never changed in place. replace swaps
                        // it only if it is still the same list, and otherwise the loop retries.
                        final LinkedList<ITypedCallback<CompanyPhone>> newWaiters = new LinkedList<>();
                        newWaiters.addAll(waiters);
                        newWaiters.add(callback);
                        manager.i("phones.get(phone)-> before phones.replace");
                        if (!phones.replace(phone, waiters, newWaiters)) {
                            manager.i("phones.get(phone)-> before phones.replace -> continue");
                            continue;
                        }
                    }
                    manager.i("phones.get(phone)-> return null");
                    // A lookup is already in flight. Without a callback, the caller just gets
                    // null.
                    return null;
                }
                manager.i("phones.get(phone)-> after (result instanceof LinkedList)");

                // The number maps to a profile that is no longer loaded. The entry is turned back
                // into a waiter list and fetched again.
                if (peekProfile((String) result) == null) {
                    manager.i("phones.get(phone)-> getProfile((String) result) == null");
                    final LinkedList<ITypedCallback<CompanyPhone>> waiters = new LinkedList<>();
                    if (callback != null)
                        waiters.add(callback);

                    if (!phones.replace(phone, result, waiters)) {
                        continue;
                    }
                    requestPhone(phone);
                    return null;
                }
                manager.i("phones.get(phone)-> result != null END, before getPhoneInner()");
                // The only path that returns a CompanyPhone. The callback, if any, is also called
                // with the result.
                return findPhoneInProfile((String) result, phone, callback);
            }
        }
    }

    /**
     * Linear scan of the profile's phones, comparing numbers exactly. The callback always runs,
     * with null when the profile or phone is missing.
     */
    public CompanyPhone findPhoneInProfile(String profileId, String phone, ITypedCallback<CompanyPhone> callback) {
        final CompanyProfile profile = peekProfile(profileId);

        CompanyPhone result = null;
        if (profile != null) {
            for (CompanyPhone f : profile.getPhones()) {
                if (phone.equals(f.getPhoneNumber())) {
                    result = f;
                    break;
                }
            }
        }
        if (callback != null)
            callback.onSucceed(result);
        return result;
    }

    /**
     * Like findPhone, but it never starts a request, never registers a waiter and never sweeps
     * entries.
     */
    public CompanyPhone peekPhone(String phone) { // reads without CDN request
        final Object result = phones.get(phone);
        if (result == null)
            return null;
        if (result == NONE)
            return null;
        if (result instanceof LinkedList)
            return null;
        return findPhoneInProfile((String) result, phone, null);
    }

    public CompanyProfile peekProfile(String profile) {
        return profiles.get(profile);
    }

    /**
     * Calls the callback at once for a loaded profile. Otherwise a fetch runs first, and the
     * callback only fires if that fetch succeeds.
     */
    public void loadProfile(final String profileName, final boolean force, final ITypedCallback<CompanyProfile> callback) {
        final CompanyProfile profile = profiles.get(profileName);
        if (profile != null) { // already exists
            callback.onSucceed(profile);
        } else { // doesn't exist
            // force asks the server for this one profile. Otherwise an address book update naming
            // this profile is requested and the callback gets whatever is mapped afterwards,
            // possibly null.
            if (!force) {
                if(manager.application.getPreferences().getBoolean("DMA_USE_PROFILES_FROM_CDN", BuildConfig.USE_PROFILES_FROM_CDN)){
                    final List<String> extra = new ArrayList<>();
                    extra.add(profileName);
                    // Putting the name in the preload list makes downloadUpdatedProfiles fetch it
                    // even if the index does not flag it. The callback runs once for each
                    // non-empty batch merged, so it may run before this profile's batch arrives.
                    fetchAddressBookFromCdn(new ITypedCallback<String>() {
                        @Override
                        public void onSucceed(String unused) {
                            callback.onSucceed(profiles.get(profileName));
                        }
                    }, false, false, false, extra);
                }else{
                    updateAllProfiles(new ITypedCallback<String>() {
                        @Override
                        public void onSucceed(String s) {
                            callback.onSucceed(profiles.get(profileName));
                        }
                    }, false,false, false, profileName);
                }
            } else {
                requestProfile(profileName, new ITypedCallback<CompanyProfile>() {
                    public void onSucceed(CompanyProfile response) {
                        callback.onSucceed(response);
                    }
                });
            }
        }
    }

    public final JSONObject prepareProfileJson(JSONObject json) {

        // The selection of the active profile variant from the raw JSON is left to CompanyProfile.
        return CompanyProfile.selectActiveProfile(manager.application, json);
    }

    public boolean importJson(String content){
        // ITypedCallback.NOOP receives the merge result, so only the boolean return is visible.
        return importJsonWithCallback(content, ITypedCallback.NOOP);
    }

    public boolean importJsonWithCallback(String content, ITypedCallback<String> callback) {
        return parseAndApplyJson(content, callback);
    }

    /**
     * Loads a profile list in one of three layouts, chosen by "format". A missing format counts as
     * 0; any other value throws IllegalStateException. A JSON object without a "profiles" array
     * only updates version and bloomer.
     */
    public final boolean applyProfilesJson(final JSONObject jsonObject, ITypedCallback<String> callback) throws JSONException {
        final JSONArray jsonArray = jsonObject.optJSONArray("profiles");
        if (jsonArray != null) {
            final int profilesCount = jsonArray.length();
            final int format = jsonObject.optInt("format");
            // Format 0 holds full profiles and goes through a staging state and processUpdate.
            // That path returns before the version and bloomer steps below.
            if (format == 0) {
                final CompanyProfileManagerState state = new CompanyProfileManagerState(manager);
                final boolean result = state.applyUpdatedProfiles(jsonObject);
                if( result){
                    processUpdate(state, false, false, false, callback);
                    return result;
                }
            } else if (format == 2) {
                // Format 2 only records profile ids and versions, each with a null logo and no
                // phone mappings.
                for (int i = 0; i != profilesCount; ++i) {

                    final JSONObject json = prepareProfileJson(jsonArray.optJSONObject(i));
                    if (json != null) {

                        final String url = json.optString("profile");
                        if (url != null) {
                            // A profile without a version takes the instance's current version.
                            CompanyProfile profile = new CompanyProfile(manager, url, null, json.optLong("version", version));
                            final String profileId = profile.getProfileId();
                            if (profileId != null)
                                profiles.put(profileId, profile);
                        }
                    }
                }
            } else if (format == 3) {
                // Format 3 is what saveConfiguration writes: profile summaries followed by the
                // saved phone-to-profile-id map.
                for (int i = 0; i != profilesCount; ++i) {
                    final JSONObject tmp;
                    tmp = jsonArray.optJSONObject(i);
                    if ( tmp != null) {
                        final String url;
                        url = tmp.optString("profile");

                        String logo = tmp.optString("logo");
                        String searchTitle = tmp.optString("search-title", null);

                        if (url != null) {
                            CompanyProfile profile = new CompanyProfile(manager, url, logo, tmp.optLong("version", version));
                            final String profileId = profile.getProfileId();
                            profile.setSearchTitle(searchTitle);
                            if (profileId != null)
                                profiles.put(profileId, profile);
                        }
                    }
                }

                final JSONObject phones;
                phones = jsonObject.optJSONObject("phones");
                if (phones != null) {
                    for (Iterator<String> i = phones.keys(); i.hasNext(); ) {
                        String key = i.next();
                        String phone = phones.optString(key);
                        // Existing entries for the same numbers are overwritten, including any
                        // waiter lists.
                        this.phones.put(key, phone);
                    }
                }
            } else
                throw new IllegalStateException();
        }

        // The version only moves upward. For example, a stored 5 and an incoming 3 keep 5.
        if (version < jsonObject.optLong("version", version))
            version = jsonObject.optLong("version", version);

        // A missing "bloomer" requests version 0 from the bloom manager.
        manager.bloomerManager.requestUpdateToVersion(jsonObject.optLong("bloomer"));
        return true;
    }

    public boolean parseAndApplyJson(String content, ITypedCallback<String> callback) {

        try {
            return applyProfilesJson(new JSONObject(content), callback);
        } catch (JSONException e) {
            // A JSON error clears every profile, including any loaded before the error, but leaves
            // phones as they are.
            profiles.clear();
        }
        return false;
    }

    // endregion

    // region JSON parse/unparse --------------------------------------------------------------------------------------------------------------------
    public boolean applyUpdatedProfiles(final JSONObject jsonObject) throws JSONException {
        // Accepts either a "profiles" array or a single profile object. Each entry becomes an
        // UpdatedCompanyProfile in this instance's profiles.
        final JSONArray profiles = jsonObject.optJSONArray("profiles");
        if (profiles != null) {
            final int profilesCount = profiles.length();
            for (int i = 0; i != profilesCount; ++i) {
                final JSONObject json = prepareProfileJson(profiles.optJSONObject(i));

                if (json != null) {
                    final String url = json.optString("profile");
                    if (url != null) {
                        CompanyProfile profile = new UpdatedCompanyProfile(manager, json, version);
                        final String profileId = profile.getProfileId();
                        if (profileId != null)
                            this.profiles.put(profileId, profile);
                    }
                }
            }
        } else {
            // No "profiles" array: the object itself is parsed as one profile, as in the
            // phone.check responses.
            final String url = jsonObject.optString("profile");
            if (url != null) {
                CompanyProfile profile = new UpdatedCompanyProfile(manager, jsonObject, version);
                final String profileId = profile.getProfileId();
                if (profileId != null)
                    this.profiles.put(profileId, profile);
            }
        }

        // Raised only when the incoming version is larger.
        if (version < jsonObject.optLong("version", version))
            version = jsonObject.optLong("version", version);

        manager.bloomerManager.requestUpdateToVersion(jsonObject.optLong("bloomer"));

        return true;
    }

    /**
     * Compares the CDN index with the loaded profiles and downloads the ones that are new or
     * changed, in batches, through downloadProfilesBatch.
     */
    public final void downloadUpdatedProfiles(final JSONObject jsonObject, final ITypedCallback<String> callback,
                                         boolean onStart, boolean ignoreETag, List<String> preloadProfileNames) {
        try {
            String version = jsonObject.optString("version");
            String bloomer = jsonObject.optString("bloomer");
            JSONArray profiles = jsonObject.optJSONArray("profiles");
            final JSONArray updateTasks = new JSONArray();
            if( profiles != null && profiles.length() > 0 ){
                final int profilesCount = profiles.length();
                for (int i = 0; i < profilesCount; ++i) {
                    final JSONObject existJsonProfile = profiles.getJSONObject(i);
                    final String profileName = existJsonProfile.optString("n");
                    final long versionNumber = existJsonProfile.optLong("v");
                    String profileUrl = existJsonProfile.optString("u");
                    // "a" equal to 1 marks a profile to preload even if it has never been loaded.
                    boolean isPreload = existJsonProfile.optInt("a",0) == 1 ;
                    boolean needToPreload = preloadProfileNames != null && preloadProfileNames.contains(profileName);

                    CompanyProfile oldProfile = peekProfile(profileName);
                    // Equal versions are always skipped.
                    if(oldProfile != null && versionNumber == oldProfile.getVersion()){
                        BaseApplication.logInfo("skipping update profile "+profileName+" as versions are identical " + versionNumber);
                        continue;
                    }

                    // A missing profile is fetched only if it is flagged or named by the caller. A
                    // loaded one is fetched only when the index version is higher.
                    if( oldProfile == null && ( isPreload || needToPreload)
                            || oldProfile != null && oldProfile.getVersion() < versionNumber ){
                        BaseApplication.logInfo("requesting " + profileName + " profile from cdn with url=" + profileUrl + " version=" + versionNumber);
                        updateTasks.put(existJsonProfile);
                    } else {
                        BaseApplication.logInfo("skipping profile and it is not in preload: "+profileName);
                    }
                }

                int tasksCount = updateTasks.length();
                BaseApplication.logInfo("will request " + tasksCount + " profiles from cdn");
                int numberOfCycle;
                // The preference must be positive, because the task count is divided by it.
                int portionSize = manager.application.getPreferences().getInt("DMA_CDN_UPDATE_PROFILE_PORTION_SIZE",10);
                // The loop runs tasksCount / portionSize + 1 times. For example, 23 tasks in
                // portions of 10 give batches of 10, 10 and 3. 20 tasks give 10, 10 and one empty
                // batch, which downloads and merges nothing.
                for(numberOfCycle = 0; numberOfCycle <= tasksCount/portionSize; numberOfCycle++){
                    // profiles are downloaded in portions of portionSize
                    final JSONArray subArray;
                    subArray = new JSONArray();
                    for (int i = 0; i < portionSize; ++i) {
                        final int position = numberOfCycle*portionSize + i;
                        if( position < tasksCount){
                            BaseApplication.logInfo("added profile to be downloaded: " + updateTasks.get(position));
                            subArray.put(updateTasks.get(position));
                        }
                    }
                    // ignoreETag is passed as the batch's force argument. Each call blocks until
                    // its batch finishes or times out.
                    downloadProfilesBatch(subArray, callback, onStart, ignoreETag, version, bloomer);
                }
                BaseApplication.logInfo("Requested " + tasksCount + " profiles from cdn");
            }

        } catch (JSONException e) {
            BaseApplication.logInfo(e);
            callback.onError(0, e.getMessage());
        }
    }

    /**
     * Called when every attempt for a number has failed. It removes the waiter list and calls each
     * waiter with null, so the number is looked up afresh the next time.
     */
    public final void releasePhoneWaiters(String phone) {
        final Object result = phones.remove(phone);
        if (result instanceof LinkedList) {
            //noinspection unchecked
            final LinkedList<ITypedCallback<Void>> waiters = (LinkedList<ITypedCallback<Void>>) result;
            for (final ITypedCallback<Void> cb : waiters) {
                cb.onSucceed(null);
            }
        }
    }
}
