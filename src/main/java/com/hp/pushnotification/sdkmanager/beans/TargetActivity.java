/*
 * A serializable bean for the target of a tracked activity, holding just an id and an object type
 * and flattened to JSON by toJSONObject.
 */
package com.hp.pushnotification.sdkmanager.beans;

import android.util.Log;

import com.hp.pushnotification.PushUtilities;
import com.hp.pushnotification.PushUtilities.OBJECT_TYPES;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TargetActivity implements Serializable {

	private String id;

	private PushUtilities.OBJECT_TYPES objectType;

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
	
	public JSONObject toJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			// As in ObjectActivity, a null id becomes "0" so the key is always written, while
			// objectType is omitted when unset.
			if(this.id == null){
				jsonObject.put("id", "0");
			}else{
				jsonObject.put("id", this.id);
			}
			if(this.objectType != null){
				jsonObject.put("objectType", this.objectType.name());
			}
		}catch (JSONException e) {
			Log.e("Push UserActivity - ", e.getMessage(), e);
		}
		return jsonObject;
	}

}
