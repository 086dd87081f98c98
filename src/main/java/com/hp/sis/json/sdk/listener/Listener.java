/*
 * Single callback contract through which SDK events and their data are delivered.
 */
package com.hp.sis.json.sdk.listener;

import com.hp.sis.json.sdk.util.Constants.Status.Events;

public interface Listener {

	public void onEvent(Events events, Object data);
	
}
