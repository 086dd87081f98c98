/*
 * Builds one timestamped activity record from a title, a verb and the object, target and actor
 * beans, and serializes the whole tree with toJSONObject. The publish time is fixed at
 * construction, and object and target are created empty there, while actor must be supplied
 * through setActor before serialization.
 */
package com.hp.pushnotification.sdkmanager.beans;

import android.util.Log;

import com.hp.pushnotification.PushManager;
import com.hp.pushnotification.PushUtilities.ACTIVITY_TYPES;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * User Activity for Push Notification Events
 * It return JSON Object.
 */
public class UserActivity implements Serializable {

	private String id;

	private ACTIVITY_TYPES title;

	private String published;
	
	private ObjectActivity object;
	
	private TargetActivity target;
	
	private ActorActivity actor;
	
	private String verb;
	
	public UserActivity(String verb, ACTIVITY_TYPES title) {
		this.verb = verb;
		this.title = title;
		
		//Setting date/time to UTC 
		TimeZone timeZone = TimeZone.getTimeZone("UTC");
		// Gives UTC time down to milliseconds; T and Z are quoted literals, and the Z matches the
		// UTC zone set on the next line.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		simpleDateFormat.setTimeZone(timeZone);
		this.published = simpleDateFormat.format(new Date());
		
		this.object = new ObjectActivity();
		this.target = new TargetActivity();
	}
	
	public UserActivity(ACTIVITY_TYPES title) {
		// Fixes the verb to "datevent" and formats published only to the minute, with no seconds
		// or milliseconds, unlike the two-argument constructor.
		this.verb = "datevent";

		this.title = title;
		
		//Setting date/time to UTC 
		TimeZone timeZone = TimeZone.getTimeZone("UTC");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
		simpleDateFormat.setTimeZone(timeZone);
		this.published = simpleDateFormat.format(new Date());
		
		this.object = new ObjectActivity();
		this.target = new TargetActivity();

	}
	
	public TargetActivity getTarget() {
		return target;
	}

	public void setTarget(TargetActivity target) {
		this.target = target;
	}

	public ObjectActivity getObject() {
		return object;
	}

	public void setObject(ObjectActivity object) {
		this.object = object;
	}

	public ActorActivity getActor() {
		return actor;
	}

	public void setActor(ActorActivity actor) {
		this.actor = actor;
	}

	public String getPublished() {
		return published;
	}
	
	public void setPublished(String published) {
		this.published = published;
	}
	
	public JSONObject toJSONObject() {
		JSONObject jsonObject = new JSONObject();
		try {
			// The id is rebuilt on every call from the SDK application id, the actor display name
			// and the published time joined by colons, for example "A:B:" followed by the
			// timestamp, and is stored back into the field. Because this runs before any put, a
			// null actor throws here and the catch returns an empty object.
			id = PushManager.getInstance().getSDKApplicationId() + ":" + actor.getDisplayName() + ":" + this.published;
			jsonObject.put("id", id);
			jsonObject.put("title", this.title.name());
			jsonObject.put("published", this.published);
			jsonObject.put("object", this.object.toJSONObject());
			jsonObject.put("target", this.target.toJSONObject());
			jsonObject.put("actor", this.actor.toJSONObject());
			jsonObject.put("verb", this.verb);
		}catch (Exception e) {
			Log.e("Push UserActivity - ", e.getMessage(), e);
		}
		return jsonObject;
	}
	
	public ACTIVITY_TYPES getTitle() {
		return title;
	}
	
	
}
