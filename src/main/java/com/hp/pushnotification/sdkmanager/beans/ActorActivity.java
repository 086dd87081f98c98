/*
 * A serializable bean describing who performed a tracked activity: identity, device, app and
 * connectivity details, filled through plain setters and flattened by toJSONObject into the actor
 * part of the activity JSON. Every field starts null and stays so until its setter is called, and
 * no setter validates its value.
 */
package com.hp.pushnotification.sdkmanager.beans;

import android.util.Log;

import com.hp.pushnotification.PushUtilities;
import com.hp.pushnotification.PushUtilities.CONNECTIVITY_TYPE;
import com.hp.pushnotification.PushUtilities.OBJECT_TYPES;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ActorActivity implements Serializable {

	private String id;

	private PushUtilities.OBJECT_TYPES objectType;

	private String displayName;
	
	private String deviceModel;
	
	private String devicePlatform;
	
	private String deviceUUID;
	
	private String position;

	private String appId;

	private String appVersion;
	
	private CONNECTIVITY_TYPE connectivity;
	
	private String macAddress;
	
	/**
	 * Kept as a string rather than a boolean and written to JSON unchanged.
	 */
	private String showPushStatus;
	
	private String selectedSDK;
	
	private String appName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public OBJECT_TYPES getObjectType() {
		return objectType;
	}

	public void setObjectType(OBJECT_TYPES objectType) {
		this.objectType = objectType;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getDevicePlatform() {
		return devicePlatform;
	}

	public void setDevicePlatform(String devicePlatform) {
		this.devicePlatform = devicePlatform;
	}

	public String getDeviceUUID() {
		return deviceUUID;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public CONNECTIVITY_TYPE getConnectivity() {
		return connectivity;
	}

	public void setConnectivity(CONNECTIVITY_TYPE connectivity) {
		this.connectivity = connectivity;
	}

	public String getMacAddress() {
		return macAddress;
	}

	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getShowPushStatus() {
		return showPushStatus;
	}

	public void setShowPushStatus(String showPushStatus) {
		this.showPushStatus = showPushStatus;
	}

	public String getSelectedSDK() {
		return selectedSDK;
	}

	public void setSelectedSDK(String selectedSDK) {
		this.selectedSDK = selectedSDK;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	/**
	 * Builds a fresh JSONObject from the current field values on each call. String fields are put
	 * directly, and org.json's put removes the key when the value is null, so unset fields are
	 * absent from the output rather than written as null.
	 */
	public JSONObject toJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", this.id);
			// The enum fields need an explicit null check because name() on a null reference would
			// throw a NullPointerException, which the JSONException catch below does not handle;
			// when set, the constant's name, not its ordinal, is sent.
			if(this.objectType != null){
				jsonObject.put("objectType", this.objectType.name());
			}
			jsonObject.put("displayName", this.displayName);
			jsonObject.put("deviceModel", this.deviceModel);
			jsonObject.put("devicePlatform", this.devicePlatform);
			jsonObject.put("deviceUUID", this.deviceUUID);
			jsonObject.put("appId", this.appId);
			jsonObject.put("appName", this.appName);
			jsonObject.put("appVersion", this.appVersion);
			jsonObject.put("position", this.position);
			jsonObject.put("macAddress", this.macAddress);
			jsonObject.put("showPushStatus", this.showPushStatus);
			jsonObject.put("selectedSDK", this.selectedSDK);
			// Same guard as objectType: connectivity is written as its enum name only when set.
			if(this.connectivity != null){
				jsonObject.put("connectivity", this.connectivity.name());
			}
		}catch (JSONException e) {
			// A JSONException is logged and swallowed, so the caller still receives an object
			// holding whatever keys were put before the failure.
			Log.e("Push UserActivity - ", e.getMessage(), e);
		}
		return jsonObject;
	}

}
