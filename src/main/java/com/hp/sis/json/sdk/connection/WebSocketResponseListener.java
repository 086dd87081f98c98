package com.hp.sis.json.sdk.connection;

import com.koushikdutta.async.http.WebSocket.StringCallback;
import com.hp.sis.json.sdk.SISConnection;
import com.hp.sis.json.sdk.packet.parser.PacketParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Class is responsible for parsing the incoming response JSON String
 */
class WebSocketResponseListener implements StringCallback {
	
	final WebSocketConnection webSocketConnection;
	
	WebSocketResponseListener(final WebSocketConnection webSocketConnection)
	{
		this.webSocketConnection = webSocketConnection;
	}
	
	@Override
	public void onStringAvailable(String jsonPacket) {
		JSONObject response;
		try {
			// Malformed JSON is logged at debug level and the packet is dropped.
			response = new JSONObject(jsonPacket);
			//Create a PacketParser and let the Parser handle the Packet to send to respective PacketListener..
			final PacketParser parser = new PacketParser(response, SISConnection.getInstance().getListener(),jsonPacket);
			parser.parse();
		} catch (JSONException e) {
			WebSocketConnection.Log.debug("SIS SDK - Exception while Parsing JSON");
		}
	}
}
