/*
 * IQ packet tied to a SISContext that writes the Pubsub it holds as its "pubsub" JSON child.
 */
package com.hp.sis.json.sdk;

import com.hp.sis.json.sdk.packet.IQ;
import com.hp.sis.json.sdk.packet.Pubsub;
import com.hp.sis.json.sdk.packet.parser.JsonBuilder;
import com.hp.sis.json.sdk.util.Utilities;

class SISContext$2 extends IQ {
	final SISContext	sisContext;
	private final Pubsub	pubsub;

	SISContext$2(final SISContext paramsisContext, final Pubsub paramPubsub) {
		sisContext = paramsisContext;
		pubsub = paramPubsub;
	}

	@Override
	public JsonBuilder encloseChild(final JsonBuilder builder) {
		// Serializes the pubsub object's fields under the "pubsub" name, then closes that same
		// element before returning the builder for chaining.
		Utilities.objectToJson(builder, pubsub, "pubsub");
		builder.closeElement("pubsub");
		return builder;
	}
}
