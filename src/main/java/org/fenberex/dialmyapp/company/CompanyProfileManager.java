/*
 * Manages company profiles kept as JSON files on disk, serving them through two LRU caches: 400
 * short summaries and 40 full documents. Lookups, fetches and update downloads are handed to a
 * CompanyProfileManagerState. configure reads the saved address book, unwrapping a "v1_" encoded
 * form if present, and imports it into the state; on first launch it also merges the bundled
 * predefined profiles. doSend pulls the address book from a CDN when a preference enables it.
 * Pushed "update"/"force_update" messages queue downloads for profiles whose version is newer, and
 * registered listeners receive sets of updated ids.
 */
package org.fenberex.dialmyapp.company;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.ValueReportingSubsystem;
import org.fenberex.dialmyapp.netconnection.NetConnection;
import org.fenberex.dialmyapp.util.ITypedCallback;
import org.fenberex.dialmyapp.util.PrefetchManager;
import org.fenberex.dialmyapp.util.StreamUtils;
import org.fenberex.dialmyapp.util.preferences.PreferencesHolder;
import org.fenberex.dialmyapp.webview.BuildConfig;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)

public class CompanyProfileManager extends ValueReportingSubsystem {
	
	public static final Long DAY_MILLIS = DateUtils.DAY_IN_MILLIS;
	

	
	/**
	 * Returns null when the configuration has no predefined content, which makes
	 * loadPredefinedProfiles return early.
	 */
	public static String getPredefinedJson(BaseApplication application){		
		return application.getConfiguration().getPredefinedJsonContent(application);
	}
	
    
    
	/**
	 * Static entry point used by both caches' create methods, so any cache miss ends in
	 * loadProfileJson reading from disk.
	 */
	public static JSONObject	readProfile(CompanyProfileManager manager, String id){
		return manager.loadProfileJson(id);
	}

	   /**
	    * Receives the de-duplicated set of ids that notifyListeners splits out of a
	    * newline-separated string.
	    */
	   public interface Listener {
	        void onProfilesUpdated(final HashSet<String> ids);
	    }

	    public PrefetchManager prefetchManager;
	    
	    public BloomerManager bloomerManager;
	    
	    /**
	     * configure reads this file at startup and hands its contents to state.importJson.
	     */
	    public static File getAddressBookFile(BaseApplication app) {
	        return new File(app.getConfiguration().getFilesDir(app), "address_book.json");
	    }

	    /**
	     * Legacy file name: the id's UTF-8 bytes in URL-safe Base64 without padding or line
	     * breaks, so any id becomes a valid file name (for example "ab" gives "YWI").
	     * loadProfileJson reads this file as plain JSON, and only when no versioned file exists.
	     */
	    public File getProfileFile(String id) {
	        File dir = new File(application.getConfiguration().getFilesDir(application), "profiles.dir");
	        // mkdirs runs on every call so the directory exists before the file is opened; it does
	        // nothing if the directory is already there.
	        dir.mkdirs();								
	        String encodedId = null;	

	        try {
	            encodedId = Base64.encodeToString(id.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
	        } catch (UnsupportedEncodingException ignore) {
	        }

	        File file = new File(dir, encodedId);
	        
	        return file;
	    }
	    /**
	     * Versioned file name: "v1_" plus the same Base64 form. loadProfileJson runs this file's
	     * contents through BaseApplication.decode before parsing. A "_temp" suffix is added to the
	     * id before encoding, so temp files get a different name.
	     */
	    public File getVersionedProfileFile(String id) {
	        File dir = new File(application.getConfiguration().getFilesDir(application), "profiles.dir");
	        dir.mkdirs();

	        String encodedId = null;

	        try {
	            encodedId = "v1_"+Base64.encodeToString(id.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
	        } catch (UnsupportedEncodingException ignore) {
	        }

	        return new File(dir, encodedId);
	    }
	    
	    /**
	     * Takes the full profile from fullProfileCache, which reads from disk on a miss. It also
	     * refreshes the short-summary entry with the same four fields the cache builds. When the
	     * profile is absent the result is null and the summary cache is left alone.
	     */
	    public JSONObject loadCachedProfile(String id){
	    	JSONObject profile = fullProfileCache.get(id);
	    	JSONObject shortProfile = new JSONObject();
	    	if(profile!=null){
	    		try {
	    		    
	    			// optString yields "" for a missing key, so the summary always carries all
	    			// four keys.
	    			shortProfile.put("profile", profile.optString("profile"));
	    			shortProfile.put("logo", profile.optString("logo"));
	    			shortProfile.put("search-title", profile.optString("search-title"));
	    			shortProfile.put("version", profile.optString("version"));
	    			profileCache.put(id, shortProfile);
		        } catch (JSONException e) {
		            BaseApplication.logInfo("exception while load profile "+id +"  ex="+ e);
		        }
	    	}
	    	return profile;
	    }
	    
	    

	    public CompanyPhone fetchPhone(String phoneId) {
	    	return fetchPhoneAsync(phoneId, null);
	    }
	    
	    public CompanyPhone fetchPhoneAsync(final String phoneId, ITypedCallback<CompanyPhone> delegate) {
	        return state.findPhone(phoneId, delegate);
	    }

	    public CompanyPhone fetchPhoneWithId(String id, String profileId, ITypedCallback<CompanyPhone> delegate) {
	    	return state.findPhoneInProfile(id,profileId,delegate);
	    }
	    
	    
	    /**
	     * Peeks only at in-memory state. The reloadAttempted flag is shared with getProfile, so
	     * only the first miss across both methods takes the second peek.
	     */
	    public CompanyPhone getPhone(String id) {		
	        CompanyPhone phone = state.peekPhone(id);		
	        if (phone == null && !reloadAttempted) {			
	            reloadAttempted = true;	            
	            phone = state.peekPhone(id);		
	        }		
	        return phone;	    
	    }
	    
	    
	    public CompanyProfile getProfile(String id) {		
	        CompanyProfile profile = state.peekProfile(id);		
	        if (profile == null && !reloadAttempted) {			
	            reloadAttempted = true;			
	            profile = state.peekProfile(id);		
	        }		
	        return profile;	    
	    }


	    /**
	     * Same as fetchProfile with fromServer set to false.
	     */
	    public void fetchProfileAsync(String id, ITypedCallback<CompanyProfile> delegate) {
	        fetchProfile(id, false, delegate);	    
	    }	  
	    
	    public void fetchProfile(String id, boolean fromServer, ITypedCallback<CompanyProfile> delegate) {
	        state.loadProfile(id, fromServer, delegate);	    
	    } 
	    
	   
	 
	    
	    public void refreshProfile(String id, ITypedCallback<CompanyProfile> delegate) {
	        state.requestProfileFromUrl(id, delegate);
	    }
	    
	    
	    /**
	     * profileCache builds an entry on a miss, so this reads the summary from disk when needed.
	     * It returns an empty object, not null, if the file is missing or unreadable.
	     */
	    public JSONObject getCachedJson(String id) {		
	        return profileCache.get(id);	    
	        }

		

	    public boolean reloadAttempted = false;	    
	    
	    /**
	     * Guarded by synchronizing on the list itself in addListener, removeListener and
	     * notifyListeners.
	     */
	    public final List<Listener> listeners = new ArrayList<Listener>();	    
	    /**
	     * Short four-field summaries, 400 entries; its create method never returns null.
	     */
	    public LruCache<String,JSONObject> profileCache;	    
	    /**
	     * Full profile documents, 40 entries. A null from create (no readable file) is returned
	     * without being cached, so the next get tries the disk again.
	     */
	    public LruCache<String,JSONObject> fullProfileCache;	    
	    public final CompanyProfileManagerState state;	    
	    public final PreferencesHolder userPreferences;	    
	    public NetConnection netConnection = NetConnection.getInstance(application);

	    public PreferencesHolder getPreferences() {
	            return userPreferences;
	    }
	 	    
	 	 /**
	 	  * Prefers the versioned file. When the "allowToOpenSharedProfiles" preference is on and a
	 	  * versioned "_temp" file exists, that file is read instead; for id "acme" this means the
	 	  * file for "acme_temp". Versioned content is decoded, then parsed. Any decode or parse
	 	  * failure returns null without falling back to the legacy file. The legacy file is used
	 	  * only when the chosen versioned file does not exist, and a parse error there also gives
	 	  * null.
	 	  */
	 	 public final JSONObject loadProfileJson(String id) {

         log("loading JSON object for key="+id);

         File fileToLoad = getVersionedProfileFile(id);
         //если разрешено, временный файл профиля (_temp) используется вместо основного
         boolean isAllowToOpenSharedProfiles = application.getPreferences().getBoolean("allowToOpenSharedProfiles", false);
         if ( isAllowToOpenSharedProfiles ) {
        	 File tempFile = getVersionedProfileFile(id+"_temp");
        	 if ( tempFile.exists() ) {
        		 fileToLoad = tempFile;
        	 }
         }


         if (fileToLoad.exists()) {
             String profileJsonStream = StreamUtils.getStreamContents(fileToLoad);
             try {
            	 profileJsonStream = BaseApplication.decode(profileJsonStream);
                 JSONObject obj = new JSONObject(profileJsonStream);
                 return obj;
             } catch (JSONException e) {
            	 BaseApplication.logError("exception in retrieving profile JSONException="+ e);
             	return null;
             } catch (UnsupportedEncodingException e) {
            	 BaseApplication.logError("exception in retrieving profile decoding error="+ e);
            	 return null;
             } catch (IllegalArgumentException ex) {
             	BaseApplication.logError("load profile; decoding error: " + ex.getLocalizedMessage() + "; toDecode: " + profileJsonStream);
             	return null;
             }
         } else {
             File file = getProfileFile(id);
             if (file.exists()) {
                 String profileJsonStream = StreamUtils.getStreamContents(file);
                 try {
                     JSONObject obj = new JSONObject(profileJsonStream);
                     return obj;
                 } catch (JSONException e) {

                 }
             }
         }

         return null;
     }

    public  void notifyListeners(String rawIds) {
              if (!TextUtils.isEmpty(rawIds)) {
                  // Duplicates collapse in the set, e.g. "a\nb\na" gives {a, b}. Every listener
                  // gets the same set instance and is called while the list lock is held.
                  HashSet<String> ids = new HashSet<String>(Arrays.asList(rawIds.split("\n")));
                  synchronized (listeners) {
                      for (Listener listener: listeners) {
                          listener.onProfilesUpdated(ids);
                      }
                  }
              }
          }

	    public void onProfileUpdate(String id, boolean updatePrefetch) {
	    }

	    public CompanyProfile reloadProfile(String id) {
	        // Removing the entry from both caches makes the get below call create, so the summary
	        // is re-read from disk.
	        profileCache.remove(id);
	        fullProfileCache.remove(id);

	        JSONObject json = profileCache.get(id);
	        CompanyProfile profile;
	        if (json != null && json.length() > 0) {
	            // The summary stores "version" as a string, and optLong parses it back; a
	            // non-numeric value becomes 0.
	            profile = new CompanyProfile(this, id, json.optString("logo"), json.optLong("version"));
	            // State is changed and saved only when a non-empty summary was read; otherwise it
	            // is left as it was.
	            state.putProfile(id, profile);
	            state.saveConfiguration();

	        } else {
	            profile = null;
	        }

	        return profile;
	    }



	    /** True until the first start of the SDK has been handled (setFirstLaunch(false)). */
	    public boolean isFirstLaunch() {
	        return preferences.getBoolean("DMA_FIRST_LAUNCH", true);
	    }

	    public void setFirstLaunch(boolean firstLaunch) {
	        preferences.putBoolean("DMA_FIRST_LAUNCH", firstLaunch);
	    }

	    /**
	     * Drops the profile from the state and both caches, then deletes the versioned file. The
	     * "_temp" copy is deleted only when shared profiles are allowed. Any Throwable during
	     * deletion is only logged.
	     */
	    public void removeProfile(String profileId) {
	        state.removeCompany(profileId);
	        profileCache.remove(profileId);
	        fullProfileCache.remove(profileId);

	        try{

	            File profileFile = getVersionedProfileFile(profileId);

	            //временный файл профиля (_temp) удаляется, только если разрешены общие профили
	            boolean isAllowToOpenSharedProfiles = application.getPreferences().getBoolean("allowToOpenSharedProfiles", false);
	            if ( isAllowToOpenSharedProfiles) {
	            	File tempFile = getVersionedProfileFile(profileId+"_temp");
	            	if ( tempFile!=null && tempFile.exists() ){
	            		BaseApplication.logInfo("removing file: " + tempFile.getName());
	                    tempFile.delete();
	            	}
	            }
	            
	            if (profileFile!=null){
	                BaseApplication.logInfo("removing file: " + profileFile.getName());
	                profileFile.delete();
	            }
	        } catch (Throwable e) {
	            BaseApplication.logInfo("Cannot remove profile file: " + e);
	        }


	    }
	   

	   
	    public void removeListener(Listener listener) {
	        synchronized (listeners) {
	            listeners.remove(listener);
	        }
	    }

	    /**
	     * Writes the profile to the given file in BaseApplication.encode form. Before writing, it
	     * updates the summary cache under the JSON's own "profile" field, not under the file name.
	     */
	    public void storeProfile(File file, JSONObject profileJson) {
	        try {
	            String jsonStr = profileJson.toString();
	            
	            JSONObject shortProfile = new JSONObject();
		    		shortProfile.put("profile", profileJson.optString("profile"));
		    		shortProfile.put("logo", profileJson.optString("logo"));
		    		shortProfile.put("search-title", profileJson.optString("search-title"));
		    		shortProfile.put("version", profileJson.optString("version"));
		    		
		    	profileCache.put(profileJson.optString("profile"), shortProfile);

	            FileOutputStream fos = new FileOutputStream(file);
	            PrintWriter writer = new PrintWriter(fos);

	            jsonStr = BaseApplication.encode(jsonStr);

	            writer.print(jsonStr);
	            writer.flush();
	            writer.close();
	            
	        } catch (IOException ex) {
	        	BaseApplication.logError("exception in storing profile="+ ex);
	        } catch (JSONException ex) {
	        	BaseApplication.logError("exception in storing profile="+ ex);
	        }

	    }
	    

	    /**
	     * Compares the "time" value in the bundled config.json with the live state's version. With
	     * checkVersions set, the load goes ahead only if it is strictly newer: time 100 against
	     * state 100 is skipped. Profiles are first applied to a separate state and then merged
	     * into the live state by processUpdate. A JSON error stops the load with no change.
	     */
	    public final void loadPredefinedProfiles(boolean checkVersions) {
	        String json = getPredefinedJson(application);
	        if (json == null) {
	            return;
	        }

	        final CompanyProfileManagerState update = new CompanyProfileManagerState(this);
	        try {
	            String config = StreamUtils.getStreamContents(StreamUtils.openAsset(application, "asset:///local/config.json"));
	            JSONObject updateJson = new JSONObject(config);
	            update.version = updateJson.optLong("time");

	            if (checkVersions && update.version <= state.version) {
	            	log("not loading update from predefined as update.verion="+update.version+" and state.version="+state.version+" and loaded="+checkVersions);
	            	return;
	            }


	            log("loading update from predefined as update.verion="+update.version+" and state.version="+state.version+" and loaded="+checkVersions);
	            
	            
	            update.applyUpdatedProfiles(new JSONObject(json));

	            state.processUpdate(update, false, true, true, new ITypedCallback() {
	                @Override
	                public void onSucceed(Object payload) {
	                    for (CompanyProfile p: state.getProfileCollection()) {
	                    	log("Predefined: "+p.getProfileId());
	                    }
	                    application.debugBroadcast("PREDEFINED LOADED");
	                }

	            });
	        } catch (JSONException jex) {

	        }

	    }

	    public void applyProfileUpdates(JSONArray profiles, boolean force)  {

	    	queueProfileUpdates(profiles, force, false, false);
	    }

	    /**
	     * Each array entry is either a plain name, which is always queued, or an object mapping
	     * names to versions. A name from an object is queued when it is unknown locally or its
	     * local version is lower. For [ "a", {"b":5} ] with local b at version 3, "a" and "b" are
	     * queued; with b at 5, only "a" is. The LinkedHashSet removes duplicates and keeps
	     * first-seen order.
	     */
	    public void queueProfileUpdates(JSONArray profiles, boolean force, boolean all, boolean allowRead)  {
	        LinkedHashSet<String> toUpdate = new LinkedHashSet<String>();

	        for (int i = 0; i != profiles.length(); i++) {
	            JSONObject json = profiles.optJSONObject(i);
	            if (json == null) {
	                String name = profiles.optString(i);
	                if (name != null) {
	                    toUpdate.add(name);
	                }
	            } else {
	                Iterator<?> keys = json.keys();
	                while (keys.hasNext()) {
	                    String name = (String)keys.next();
	                    // A missing or non-numeric version reads as 0, so a known profile is then
	                    // not queued.
	                    long version = json.optLong(name);
	                    CompanyProfile profile = getProfile(name);
	                    BaseApplication.logInfo("companyProfile "+name+ " check for update required "+profile);
	                    if (profile == null || profile.getVersion() < version) {
	                    	if(profile != null){
	                    		BaseApplication.logInfo("companyProfile  "+name+"  version "+profile.getVersion()+" less then current from server:"+version);
	                    	}else{
	                    		BaseApplication.logInfo("companyProfile "+name+" is null, so try to update");
	                    	}
	                    	toUpdate.add(name);
	                    }
	                }
	            }
	        }

	        // No update request goes out when nothing qualifies.
	        if (!toUpdate.isEmpty()) {
	            state.updateProfiles(ITypedCallback.NOOP, false, force, all, allowRead, toUpdate.toArray(new String[toUpdate.size()]));
	        }

	    }

        @Override
	    public void configure() {
	        // The superclass is configured before the address book is read, and predefined
	        // profiles are merged only after the import.
	        super.configure();
	        String json = StreamUtils.getStreamContents(getAddressBookFile(application));
            log("address_book found="+json);
            // Content beginning with "v1_" is encoded: the prefix is stripped and the rest
            // decoded. A decode failure sets json to null, so nothing is imported but startup goes
            // on.
            if ( json != null && json.startsWith("v1_") ){
            	String encodedVersion = String.valueOf(json.replaceFirst("v1_", ""));
            	try {
            		
            		json = BaseApplication.decode(encodedVersion);
            		
				} catch (UnsupportedEncodingException e) {
					BaseApplication.logInfo("failed to load address_book");
					json = null;
				} catch (IllegalArgumentException e) {
					BaseApplication.logInfo("failed to load address_book");
					json = null;
				}
            }

	        if (json != null) {
	            state.importJson(json);
	        }
	        application.debugBroadcast("ADDRESS BOOK LOADED");
	        // The version check means the bundled set is applied only if it is newer than what the
	        // address book import produced.
	        if ( isFirstLaunch() ){
                this.loadPredefinedProfiles(true);
            }
	    }

	    @Override
	    public boolean doSend(Object o) throws Exception {
	       
	    	 // Skipped unless the preference, defaulting to the build flag, enables CDN profiles.
	    	 // The method returns true either way, and the last update time is recorded only after
	    	 // a CDN fetch.
	    	 if ( application.getPreferences().getBoolean("DMA_USE_PROFILES_FROM_CDN",BuildConfig.USE_PROFILES_FROM_CDN) ){    		   //включено через cdn
	 	        	log("inside doSend before updateFullCDN");
	 	        	
	 	        	state.fetchAddressBookFromCdn(null, false, false, false, null);

	                  setLastUpdateTime(System.currentTimeMillis());
	 	        	
	 	        }
	        return true;
	    }

	    @Override
	    public Long getDefaultInterval() {
	        // 23 hours, in milliseconds.
	        return AlarmManager.INTERVAL_HOUR * 23;
	    }

	    @Override
	    public void onMessage(JSONObject object) {
	        // "update" queues downloads without force, and "force_update" with force. A missing
	        // "profiles" array or any other cmd is ignored.
	        String cmd = object.optString("cmd");
	        if ("update".equals(cmd)) {
	            JSONArray profiles = object.optJSONArray("profiles");
	            if (profiles != null) {
	            	log("updating profiles - " + profiles);
	                applyProfileUpdates(profiles, false);
	            }
	        }
	        if ("force_update".equals(cmd)) {
	            JSONArray profiles = object.optJSONArray("profiles");
	            if (profiles != null) {
	            	 log("updating profiles - " + profiles);
	                applyProfileUpdates(profiles, true);
	            }
	        }
	    }

        @Override
        public void onPackageReplaced() {
            super.onPackageReplaced();
            // Runs after an app update so bundled profiles newer than the stored state are merged.
            loadPredefinedProfiles(true);
        }

        @Override
        public void onStartup() {
            super.onStartup();
            isFirstLaunch();
        }

        /**
         * Both caches are built before the state. The summary cache's create returns an empty
         * object when nothing is on disk, so its get never yields null. User data lives in the
         * private "UserDataManager" shared preferences.
         */
        public CompanyProfileManager(Context context) {
	        super(context, "CompanyProfileManager", "<unused url>");
	        profileCache = new LruCache<String, JSONObject>(400) {
	        	    
    		public JSONObject create(String id) {
                 log("creating JSON object for key="+id);
	            JSONObject profile = readProfile(CompanyProfileManager.this, id);
	            JSONObject shortProfile = new JSONObject();
	            if ( profile!=null ){
		            try {
		            	shortProfile.put("profile", profile.optString("profile"));
		    			shortProfile.put("logo", profile.optString("logo"));
		    			shortProfile.put("search-title", profile.optString("search-title"));
		    			shortProfile.put("version", profile.optString("version"));
		            } catch (JSONException e) {
		            	BaseApplication.logInfo("exception while load profile "+id +"  ex="+ e);
		            }
	            }
	            return shortProfile;
	        }
	    };
	    
	    fullProfileCache = new LruCache<String, JSONObject>(40) {
	    	@Override
	    	public JSONObject create(String id) {
	    		log("creating JSON object long for key="+id);
	    		return readProfile(CompanyProfileManager.this, id);		
	    	}
	    };
	    
	        state = new CompanyProfileManagerState(this);
	        userPreferences = new PreferencesHolder(application.getSharedPreferences("UserDataManager", Context.MODE_PRIVATE));
	    }

	    public void addListener(CompanyProfileManager.Listener profilesUpdateListener) {
	        synchronized (listeners) {
	            listeners.add(profilesUpdateListener);
	        }
	    }

	    /**
	     * After eviction, the next get on either cache re-reads the profile from disk.
	     */
	    public void clearCaches() {
	        fullProfileCache.evictAll();
	        profileCache.evictAll();
	    }


	    @Override
	    public Object wantToSend() {
	        // Returning null when there is no connection; otherwise true.
	        if (!checkNetConnection()) {
	            return null;
	        }
	        return true;
	    }

	   
	    public void refreshProfiles(ITypedCallback<String> delegate, boolean force) {
	        // The caller's force flag goes in the fifth position, the slot queueProfileUpdates
	        // fills with allowRead. The third argument is fixed at true and no profile ids are
	        // passed.
	        state.updateProfiles(delegate, false, true, false, force);
	    }

		public Collection<CompanyProfile> getProfiles() {
			return state.getProfileCollection();
		}

	    
	   
	}
