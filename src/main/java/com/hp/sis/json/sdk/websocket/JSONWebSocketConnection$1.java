/*
 * Defines the first login request: an IQ whose child is an empty query object, which the
 * connection sends with id "auth1" and type "get" to begin authentication.
 */
package com.hp.sis.json.sdk.websocket;

import com.hp.sis.json.sdk.packet.IQ;
import com.hp.sis.json.sdk.packet.Query;
import com.hp.sis.json.sdk.packet.parser.JsonBuilder;
import com.hp.sis.json.sdk.util.Utilities;

/**
 * The first authentication IQ, carrying an empty query.
 */
class JSONWebSocketConnection$1 extends IQ {

	final JSONWebSocketConnection connection;

	JSONWebSocketConnection$1(JSONWebSocketConnection connection) {
		this.connection = connection;
	}

	@Override
	public JsonBuilder encloseChild(JsonBuilder buf)
	{
		Utilities.objectToJson(buf, new Query(), "query");
		buf.closeElement("query");
		return buf;
	}
}
