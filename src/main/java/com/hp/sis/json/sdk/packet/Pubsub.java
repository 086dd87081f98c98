package com.hp.sis.json.sdk.packet;

public class Pubsub {

	public static final class Tag {
		/**
		 * PacketParser looks for this key, quoted and followed by a colon, in lowercased IQ text
		 * to spot activity-stream replies.
		 */
		public static final String pubsub = "pubsub";
	}

	private Publish publish;

	/**
	 * This is the default namespace; setXmlns replaces it.
	 */
	private String xmlns = "http://jabber.org/protocol/pubsub";

	/**
	 * @param xmlns
	 *            the xmlns to set
	 */
	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	/**
	 * @return String
	 */
	public String getXmlns() {
		return xmlns;
	}

	/**
	 * @return Publish
	 */
	public Publish getPublish() {
		return publish;
	}

	/**
	 * @param publish
	 *            the publish to set
	 */
	public void setPublish(Publish publish) {
		this.publish = publish;
	}

}
