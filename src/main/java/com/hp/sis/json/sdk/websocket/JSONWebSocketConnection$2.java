/*
 * Defines the second login request, sent after the server answers "auth1"; it fills a query with
 * the connection's stored user, password (placed in the name field) and resource, so login must
 * have stored them before it is encoded.
 */
package com.hp.sis.json.sdk.websocket;

import com.hp.sis.json.sdk.packet.Query;
import com.hp.sis.json.sdk.packet.QueryIQ;
import com.hp.sis.json.sdk.packet.parser.JsonBuilder;
import com.hp.sis.json.sdk.util.Utilities;

/**
 * The second authentication IQ, carrying the credentials and resource.
 */
class JSONWebSocketConnection$2 extends QueryIQ {

	final JSONWebSocketConnection connection;

	JSONWebSocketConnection$2(JSONWebSocketConnection connection) {
		this.connection = connection;
	}

	@Override
	public JsonBuilder encloseChild(JsonBuilder buf)
	{
		Query query = new Query();
		query.setUsername(connection._user);
		query.setName(connection._pass);
		query.setResource(connection._res);
		Utilities.objectToJson(buf, query, "query");
		buf.closeElement("query");
		return buf;
	}
}
