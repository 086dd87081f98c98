/*
 * A serializable bean for the object of a tracked activity: an id, an object type and an intent
 * action kept in the displayName field, serialized by toJSONObject into the activity's object
 * part.
 */
package com.hp.pushnotification.sdkmanager.beans;

import android.util.Log;

import com.hp.pushnotification.PushUtilities;
import com.hp.pushnotification.PushUtilities.INTENT_ACTION_TYPES;
import com.hp.pushnotification.PushUtilities.OBJECT_TYPES;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Object Activity Object
 */
public class ObjectActivity implements Serializable {

	private String id;
	
	private PushUtilities.OBJECT_TYPES objectType;

	private INTENT_ACTION_TYPES displayName;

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

	public INTENT_ACTION_TYPES getDisplayName() {
		return displayName;
	}

	public void setDisplayName(INTENT_ACTION_TYPES displayName) {
		this.displayName = displayName;
	}
	
	public JSONObject toJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			// A missing id is sent as the string "0" rather than omitted, so the id key is always
			// present.
			if(this.id == null){
				jsonObject.put("id", "0");
			}else{
				jsonObject.put("id", this.id);
			}
			if(this.objectType != null){
				jsonObject.put("objectType", this.objectType.name());
			}
			// displayName holds an INTENT_ACTION_TYPES constant; its enum name is sent, and the
			// key is left out when unset.
			if(this.displayName != null){
				jsonObject.put("displayName", this.displayName.name());
			}
		}catch (JSONException e) {
			Log.e("Push UserActivity - ", e.getMessage(), e);
		}
		return jsonObject;
	}
}
