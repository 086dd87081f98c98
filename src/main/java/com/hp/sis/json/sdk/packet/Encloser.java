/*
 * Callback that turns a named child of a JSON object into an object.
 */
package com.hp.sis.json.sdk.packet;

import org.json.JSONObject;

public interface Encloser {

	Object encloseChild(JSONObject reader, String key);

}
