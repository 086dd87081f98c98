/*
 * Opens company profiles in a web-view activity. Static helpers resolve a profile and pick the
 * page URL: the profile's own view URL, a profile view app, or the standard assets page built from
 * the API server host. They then start this activity with extras that describe the profile. Shared
 * profiles are downloaded on their own, stored in a versioned file, and their phone numbers and
 * name are kept in preferences. When the activity is launched by a VIEW intent,
 * afterWebViewCreated routes the link, and the result of opening a profile is posted on the
 * default EventBus as a ProfileEvents.
 */
package org.fenberex.dialmyapp.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.dialmyapp.api.RestClientConfiguration;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.InjectingRef;
import org.fenberex.dialmyapp.company.CompanyPhone;
import org.fenberex.dialmyapp.company.CompanyProfile;
import org.fenberex.dialmyapp.company.CompanyProfileManager;
import org.fenberex.dialmyapp.messages.MessageManager;
import org.fenberex.dialmyapp.netconnection.NetConnection;
import org.fenberex.dialmyapp.netconnection.responseparsers.JsonResponseParser;
import org.fenberex.dialmyapp.phone.PhoneManager;
import org.fenberex.dialmyapp.phone.PhoneUtils;
import org.fenberex.dialmyapp.rest.NetConnectionCallback;
import org.fenberex.dialmyapp.rest.NetRequestData;
import org.fenberex.dialmyapp.rest.NetResponseData;
import org.fenberex.dialmyapp.rest.RequestMethod;
import org.fenberex.dialmyapp.util.ITypedCallback;

public class ViewProfileActivity extends NotificationActivity {
	
	/**
	 * The URL ends with an open "profile=" parameter, so callers append an encoded profile id. The
	 * host comes from the API server configuration.
	 */
	public static String getProfileUrlPrefix(Context con) {
		return "https://" + RestClientConfiguration.getAPIServerHost(con) + "/assets/lucy/standard.html?profile=";
	}
	
	/**
	 * Same page with no parameters, so a whole encoded query such as "profile=A&shareId=7" can be
	 * appended as is.
	 */
	public static String getStandardPageUrl(Context con) {
		return "https://" + RestClientConfiguration.getAPIServerHost(con) + "/assets/lucy/standard.html?";
	}
	
	public static String getAssetsUrl(Context con) {
		return "https://" + RestClientConfiguration.getAPIServerHost(con) + "/assets";
	}
	
	/**
	 * Default entry point: clear-top flags, an empty original phone number and no set-props.
	 */
	public static Intent createProfileIntent(CompanyProfileManager mgr, CompanyProfile p, String url, String pushData) {
		return createProfileIntentWithFlags(mgr, p, url, pushData, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
	
	public static Intent createProfileIntentWithFlags(CompanyProfileManager mgr, CompanyProfile p, String url, String pushData, int flags) {
		return buildProfileIntent(mgr, p, url, pushData, flags, "", null);
	}
	
	/**
	 * "title" carries the profile id, and "no_title" is false when the profile JSON has no
	 * "no-title" key. NEW_TASK is always added to the given flags, which Android requires when an
	 * activity is started from a non-activity context such as the application.
	 */
	public static Intent buildProfileIntent(CompanyProfileManager mgr, CompanyProfile p, String url, String pushData, int flags, String originalPhone, String intentSetProps) {
		return new Intent(mgr.application, ViewProfileActivity.class)
			.putExtra("icon", p.getLogoUrl())
			.putExtra("title", p.getProfileId())
			.putExtra("url", url)
			.putExtra("push_data", pushData)
			.putExtra("no_title", p.getProfileJson().optBoolean("no-title"))
			.putExtra("originalPhoneNumber", originalPhone)
			.putExtra("intent_set_props", intentSetProps)

			.setFlags(flags | Intent.FLAG_ACTIVITY_NEW_TASK);
	}
	
    
	/**
	 * Fetches a shared temporal profile.
	 * This method is similar to {@link CompanyProfileManager fetchProfile}
	 * but it keeps the profile separate from the normal downloaded profiles.
	 */
	public static void fetchSharedProfile(String profileUrl, final Context context, final ITypedCallback<String> callback) {
		// The query is kept in its encoded form so it can later be appended to the standard page
		// URL without being encoded again.
		final Uri profileUri = Uri.parse(profileUrl);
		final String profileArgs = profileUri.getEncodedQuery();
		
		final NetRequestData requestData = new NetRequestData(RequestMethod.GET, profileUrl);
		requestData.setResponseParser(new JsonResponseParser());
		requestData.setCallback(new NetConnectionCallback() {
			@Override
			public void onSuccess(NetResponseData responseData) {
				// JsonResponseParser yields a JSONObject. A body without a "profile" object throws
				// JSONException, which ends in the toast below.
				JSONObject ret = (JSONObject) responseData.getBody();
				
				try {		
					JSONObject profileJson = ret.getJSONObject("profile");
					// optLong gives 0 both when "version" is missing and when it is 0, so either
					// case is stored as version 1.
					if(profileJson.optLong("version") == 0){
						profileJson.put("version", 1);	
					}
					// The shareId from the link is copied into the stored profile only when it is
					// non-empty.
					String shareId = profileUri.getQueryParameter("shareId");
					if (!TextUtils.isEmpty(shareId)){
						profileJson.put("shareId",shareId);
					}
					final CompanyProfileManager mgr = InjectingRef.getManager(context)
							.get(CompanyProfileManager.class);
					// A profile without a "profile" name falls back to the fixed debug name.
					String profileName = profileJson.optString("profile","debug_profile_temporar");
					//The assistant profile is stored under its own name,
					//every other shared profile goes to a separate "_temp" file.
					if (profileName.equals("DialMyApp Assistant")){
						mgr.storeProfile(mgr.getVersionedProfileFile(profileName), profileJson);	
					}else{
						mgr.storeProfile(mgr.getVersionedProfileFile(profileName+"_temp"), profileJson);
					}
					// Both storage branches reload by the plain profile name, not the "_temp" file
					// name.
					CompanyProfile profile = mgr.reloadProfile(profileName);

					//Remember the phone numbers of the temporary profile
					Set<String> temporalPhones = new HashSet<String>();
					for (CompanyPhone phone : profile.getPhones()){						
						temporalPhones.add(phone.getPhoneNumber());
					}
					// The phone set and the profile name are written under fixed preference keys,
					// so other code can recognise calls and state that belong to the temporary
					// profile.
					InjectingRef.getManager(context).getApplicationInstance().getPreferences().putStringSet("debug_profile_temporar_phones", temporalPhones);

					InjectingRef.getManager(context).getApplicationInstance().getPreferences().putString("temp_profile", profileName);
					// With no callback the activity starts at once, using the original query as
					// encoded arguments. Otherwise the caller receives the standard page URL: a
					// link query "profile=A&shareId=7" yields the standard page followed by
					// "profile=A&shareId=7".
					if(callback == null){
						startProfileActivity(profile, mgr, true, 0, null, null, null, profileArgs);
					}else{
						String redirectUrl = getStandardPageUrl(context)+profileArgs;
						callback.onSucceed(redirectUrl);
					}

				} catch (JSONException e) {
					// Toasts go through runOnUiThread because the network callback is not assumed
					// to run on the UI thread.
					InjectingRef.getManager(context).getApplicationInstance().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "Something wrong with the JSON format", Toast.LENGTH_LONG).show();
						}
					});
				}
			}
			@Override
			public void onFailure(final Exception e) {
				InjectingRef.getManager(context).getApplicationInstance().runOnUiThread(new Runnable(){
					@Override
					public void run() {
						Toast.makeText(context.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
					}
				});
			}
		});
		// The request runs asynchronously, so this method returns before anything is stored or
		// opened.
		NetConnection.getInstance(context).executeWithCallback(requestData);	
	}
	
	
	public static void openProfile(final CompanyProfileManager mgr, String profilePath) {
		openProfileFlagged(mgr, profilePath, false);
	}
	
    public static void openProfileFlagged(final CompanyProfileManager mgr, String profilePath, boolean fwdNativeView) {
        openProfileOptions(mgr, profilePath, fwdNativeView, false);
    }
    
    /**
     * Overload chain openProfile → openProfileFlagged → openProfileOptions →
     * openProfileWithCallback. Each step fills one default: no native-view forwarding, no forced
     * server fetch, clear-top flags, no push data.
     */
    public static void openProfileOptions(final CompanyProfileManager mgr, String profilePath, boolean fwdNativeView, boolean forceServer) {
        openProfileWithCallback(mgr, profilePath, fwdNativeView, forceServer, Intent.FLAG_ACTIVITY_CLEAR_TOP, null);
    }
    
    public static void openProfileWithCallback(final CompanyProfileManager mgr, String profilePath,
    										   final boolean fwdNativeView, final boolean isShortCut, 
    										   final int intentFlags, final String pushData) {
		// The forceServer value reaches fetchProfile through the isShortCut parameter. The profile
		// is shown only in the success callback, since no failure handler is given here.
		mgr.fetchProfile(profilePath, isShortCut, new ITypedCallback<CompanyProfile>() {
			@Override
			public void onSucceed(CompanyProfile p) {
				showProfileWithExtras(p, mgr, fwdNativeView, intentFlags, pushData, null, null);
			}
		});
    }
    
    /**
     * Shorthand for showProfileWithExtras with clear-top flags and no push data, phone number or
     * set-props.
     */
    public static void showProfile(CompanyProfile p, CompanyProfileManager mgr, boolean fwdNativeView) {
		showProfileWithFlags(p, mgr, fwdNativeView, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
	
	public static void showProfileWithFlags(CompanyProfile p, CompanyProfileManager mgr, 
			boolean fwdNativeView, int flags) {
		showProfileWithExtras(p, mgr, fwdNativeView, flags, null, null, null);
	}
	
	public static void showProfileWithExtras(CompanyProfile p, CompanyProfileManager mgr, 
			boolean fwdNativeView, int flags, String pushData, String originalPhoneNumber, String intentSetProps) {
		startProfileActivity(p, mgr, fwdNativeView, flags, pushData, originalPhoneNumber, intentSetProps, null);
	}
	
	/**
	 * A null profile only posts notFound. Otherwise the standard URL uses the profile id, unless
	 * non-empty encodedArguments replace it: with "profile=A&x=1" the page becomes the standard
	 * page followed by "profile=A&x=1".
	 */
	public static void startProfileActivity(CompanyProfile p, CompanyProfileManager mgr, boolean fwdNativeView, 
			int flags, String pushData, String originalPhoneNumber, String intentSetProps, final String encodedArguments) {
		if (p != null) {
			String standardUrl = getProfileUrlPrefix(mgr.application.getApplicationContext()) + MessageManager.encodeUrlComponent(p.getProfileId());
			//Given arguments replace the profile name in the standard url
			if(!TextUtils.isEmpty(encodedArguments)){
				standardUrl = getStandardPageUrl(mgr.application.getApplicationContext()) + encodedArguments;
			}

			String url;
			// The profile's own view URL is used only without native-view forwarding and with null
			// arguments. An empty arguments string still forces the standard URL, built from the
			// profile id.
			if(!fwdNativeView && encodedArguments == null){
		    	url = p.getProfileViewUrl();
		        if(url == null) {
		        	//A profile view app takes precedence over the standard url
		        	JSONObject app = p.getProfileViewApp();
		            if(app != null){
		                // A profile view app is started instead of this activity. The return also
		                // skips the loaded event.
		                mgr.startActivity(app);
		                return;
		            }
		            url = standardUrl;
		        }
		    } else {
		        url = standardUrl;
		    }
			mgr.startActivity(buildProfileIntent(mgr, p, url, pushData, flags, originalPhoneNumber, intentSetProps));
			// "loaded" is posted as soon as the activity start is requested, not when the page
			// finishes loading.
			EventBus.getDefault().post(new ProfileEvents(ProfileEvents.loaded));
		} else {
			EventBus.getDefault().post(new ProfileEvents(ProfileEvents.notFound));
		}
	}

	@Override
	public void afterWebViewCreated() {
		try{
			// Only VIEW intents are routed here. Any other launch goes to the superclass and then
			// to the url-extra handling below.
			if(getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)){
				final String uri = getIntent().getDataString();
				// Any scheme and host whose path is the standard profile page with a profile
				// parameter falls into this branch.
				if(uri != null && uri.matches(".*://.*/assets/lucy/standard.html\\?profile=.*")){
					int index = uri.lastIndexOf("?profile=");
					// getQueryParameter already decodes once, and URLDecoder decodes again:
					// "A%2520B" arrives as "A%20B" and becomes "A B".
					String profileName = Uri.parse(uri).getQueryParameter("profile");
					try {
						profileName = URLDecoder.decode(profileName,"UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					
			
				InjectingRef.getManager(this.getApplicationContext())
					.get(CompanyProfileManager.class)
					.fetchProfile(profileName, true, new ITypedCallback<CompanyProfile>() {
						
						@Override
						public void onSucceed(CompanyProfile data) {
							if(data != null){
								ViewProfileActivity.this.applyTitle(data.getProfileId());	
								
								// The incoming intent is replaced by one holding only the
								// profile's view URL and the noOpenEvent flag, so the superclass
								// loads that page. The superclass call is run on the UI thread
								// because the fetch callback may not be.
								Intent newIntent = new Intent();
								newIntent.putExtra("url", data.getProfileViewUrl());
								if(ViewProfileActivity.this.getIntent().getBooleanExtra("noOpenEvent", false))
								{
									newIntent.putExtra("noOpenEvent", true);
								}
								ViewProfileActivity.this.setIntent(newIntent);
								ViewProfileActivity.this.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										ViewProfileActivity.super.afterWebViewCreated();							
									}
								});
								// onSetupComplete is called only for profiles that allow ads.
								if(data.shouldShowAd()){
								 	onSetupComplete();									
								}
								
							}else{
								Uri oldUri = Uri.parse(uri);
							}
						}
					});
				}else if (uri != null && uri.toLowerCase().matches("https://portal.example/profile?.*")) {
					
					// A shared link is being opened. Check if shared profiles are allowed
					final String clearUri = uri.replaceAll(" ", "%20");
					final CompanyProfileManager profileManager = InjectingRef.getManager(this.getContext())
							.get(CompanyProfileManager.class);
					
					BaseApplication.logInfo("Url contains shareId:"+clearUri.contains("shareId")
							+"  allowToOpenSharedProfile:"+application.getPreferences()
							.getBoolean("allowToOpenSharedProfiles", false));
					// Shared links are recognised by a plain substring check for "shareId"
					// anywhere in the URL.
					if (clearUri.contains("shareId") ){
						
						if (application.getPreferences().getBoolean("allowToOpenSharedProfiles", false)){
							
							//If shared profiles are allowed we change the url
							BaseApplication.logInfo("Updated url to load profile: "+clearUri);
							// On success the callback gets the standard page URL carrying the
							// link's query, and the activity reloads through the superclass with
							// it.
							fetchSharedProfile(clearUri, getContext(), new ITypedCallback<String>() {
					
								@Override
								public void onSucceed(String data) {
									Intent newIntent = new Intent();
									newIntent.putExtra("url", data);
									ViewProfileActivity.this.setIntent(newIntent);
									ViewProfileActivity.this.runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											ViewProfileActivity.super.afterWebViewCreated();	
											
										}
									});
									
								}
							});
						}else{
							
							//If it's not allowed we load the assistant profile instead
							String urlStr = "https://portal.example/profile?profile=DialMyApp%20Assistant&sharedProfilesAreNotAllowed";
							// When sharing is off, the assistant profile is refreshed and opened
							// instead. The original link is passed URL-encoded in redirectTo.
							profileManager.refreshProfile(urlStr,new ITypedCallback<CompanyProfile>() {
								@Override
								public void onSucceed(final CompanyProfile p) {	
									startProfileActivity(p,profileManager,true,0,null,null,null, "profile=DialMyApp%20Assistant&sharedProfilesAreNotAllowed&redirectTo="+Uri.encode(clearUri));								
								}
							});	
							
						}
					}else{
						// With sharing allowed, any locally held profile of that name is removed
						// before the link is refreshed.
						if (application.getPreferences().getBoolean("allowToOpenSharedProfiles", false)){
							String profileName = Uri.parse(clearUri).getQueryParameter("profile");
							InjectingRef.getManager(application).get(CompanyProfileManager.class).removeProfile(profileName);
						}
						
						
						//And if it's not a shared profile We load it normally
						profileManager.refreshProfile(clearUri, new ITypedCallback<CompanyProfile>() {
							@Override
							public void onSucceed(final CompanyProfile p) {	
								// Native-view forwarding is set, so the standard page URL is shown
								// rather than the profile's own view URL.
								showProfile(p,profileManager,true);								
							}
						});
						
					}
				}else if(uri != null && 
						(
								uri.toLowerCase().matches("https://m.portal.example/.*")
								|| uri.toLowerCase().matches("https://m2.portal.example/.*")
								|| uri.toLowerCase().matches("https://mirror.example/.*")
								|| uri.toLowerCase().matches("https://portal.example/.*")
								|| uri.toLowerCase().matches("https://menu.carrier-one.example/.*")
								|| uri.toLowerCase().matches("https://menu.carrier-two.example/.*")
								|| uri.toLowerCase().matches("https://menu.utility-one.example/.*")
								|| uri.toLowerCase().matches("https://menu.card-one.example/.*")
								|| uri.toLowerCase().matches("https://menu.card-two.example/.*")
								|| uri.toLowerCase().matches("https://menu.bank-one.example/.*")
								|| uri.toLowerCase().matches("https://menu.bank-two.example/.*")
								|| uri.toLowerCase().matches("https://menu.bank-three.example/.*")
								|| uri.toLowerCase().matches("https://menu.electronics-one.example/.*")
								|| uri.toLowerCase().matches("https://menu.cosmetics-one.example/.*")
								|| uri.toLowerCase().matches("https://bank-four.example/centraldigital.*")
								|| uri.toLowerCase().matches("https://centraldigital.bank-four.example([/?#].*)?")
								|| uri.toLowerCase().matches("https://menu.carrier-three.example/.*")
								
						)){
					// Hosts are matched against the lowercased link, but the link is loaded with
					// its original case.
					webView.loadUrl(uri);
				}else{
					// The external browser also finishes this activity, so it does not stay behind
					// an empty web view.
					openInExternalBrowser(uri);
					
				}
				// Runs for every routed branch, even while asynchronous fetches are still pending.
				// The return then skips the url-extra handling below.
				handlePhoneNumberFromUrl(uri);
				return;
			}else{
				super.afterWebViewCreated();
			}
		}catch(Throwable ex){
			// Any failure while routing is only logged, and the url-extra handling is skipped.
			BaseApplication.logInfo("Exception in afterWebViewCreated "+ex);
			return;
		}
		try{
			// Look up the profile named in the url extra to apply its title and ad setting
			String parameters = getIntent().getStringExtra("url");
			int index = parameters.lastIndexOf("?profile=");
			// Same double decoding as for VIEW links, so a profile name encoded twice comes out
			// plain.
			String profileName = Uri.parse(parameters).getQueryParameter("profile");
			try {
				profileName = URLDecoder.decode(profileName,"UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// Unlike the VIEW-link path, this fetch passes false, and the loaded page is left as
			// it is. Only the title and the ad setup are applied.
			InjectingRef.getManager(this.getApplicationContext())
				.get(CompanyProfileManager.class)
				.fetchProfile(profileName, false, new ITypedCallback<CompanyProfile>() {
					
					@Override
					public void onSucceed(CompanyProfile data) {
						if(data != null){
							ViewProfileActivity.this.applyTitle(data.getProfileId());	
							if(data.shouldShowAd()){
							 	onSetupComplete();									
							}	
						}
					}
				});
			// The "pn" and "ph" parameters of the url extra are handled the same way as on an
			// incoming link.
			handlePhoneNumberFromUrl(parameters);
		}catch (Throwable e){
			BaseApplication.logInfo("Exception in afterWebViewCreated "+e);
		}
	}


	@Override
	public void onActivityReady() {
		super.onActivityReady();
		// Set-props from the intent are applied only after the superclass reports the activity
		// ready.
		applyIntentSetProps();
	}

	@Override
	public void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
	}

	/**
	 * The extra holds a JSON array string, which is wrapped as {"set_props": [...]} for
	 * PhoneUtils.applyProps. An absent or empty extra does nothing, and parse or apply errors are
	 * only logged.
	 */
	public final void applyIntentSetProps(){
		try {
			if(getIntent().hasExtra("intent_set_props")){
				String props = getIntent().getStringExtra("intent_set_props");
				if(!TextUtils.isEmpty(props)){
					JSONObject intentProps = new JSONObject();
					JSONArray set_props = new JSONArray(props);
					intentProps.put("set_props", set_props);
					// try to apply Intent props dynamically
					InjectingRef.getManager(application).get(PhoneUtils.class).applyProps(intentProps);
				}
			}
		} catch (Exception e) {
			this.logError("getIntentSetProps: " + e.getLocalizedMessage());
		}
	}

	/**
	 * Hands the link to whatever app handles VIEW for it, then closes this activity.
	 */
	public final void openInExternalBrowser(final String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(uri));
		startActivity(intent);
		finish();
	}

	public final void applyTitle(String profileTitle) {
	}
	
	/**
	 * "pn" holds a Base64 number decoded with default flags as UTF-8 and then trimmed, so "MTIz"
	 * gives "123". "ph" is passed on as the phone title without decoding. Nothing happens when
	 * "pn" is absent or empty.
	 */
	public final void handlePhoneNumberFromUrl(final String uri) throws UnsupportedEncodingException
	{
		Uri parsedUri = Uri.parse(uri);
		String phoneNumberEncoded = parsedUri.getQueryParameter("pn");
		String phoneTitle = parsedUri.getQueryParameter("ph");
		BaseApplication.logInfo("phone number from query string:"+phoneNumberEncoded);
		if(!TextUtils.isEmpty(phoneNumberEncoded)){
			String phoneNumber = new String(Base64.decode(phoneNumberEncoded,0),"UTF-8");
			if(!TextUtils.isEmpty(phoneNumber)){
				phoneNumber = phoneNumber.trim();
			}
			InjectingRef.getManager(this.getActivity()).get(PhoneManager.class).processPhoneNumber(phoneNumber,phoneTitle);
		}
	}
	

/**
 * Carries the outcome of startProfileActivity: subscribers compare getType with loaded (1) or
 * notFound (2).
 */
public static class ProfileEvents{
	public static int loaded = 1;public static int notFound = 2;public int type;
	public ProfileEvents(int type){
		this.type = type;
	}
	public int getType(){return this.type;}
	}
}
