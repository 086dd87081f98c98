/*
 * Single-method interface with no arguments and no result, invoked through done().
 */
package com.hp.sis.json.sdk.listener;

public interface Callback {

	void done();

}
