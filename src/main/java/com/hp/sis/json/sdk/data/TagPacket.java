/*
 * Holds a tag name, namespace and XML text; each constructor chains to the next shorter one, and
 * any field not passed stays null.
 */
package com.hp.sis.json.sdk.data;

public class TagPacket {
	String tagName;
	String nameSpace;
	String xml;
	
	public TagPacket(){		
	}
	
	public TagPacket(String tagName){
		this.tagName = tagName;
	}
	
	public TagPacket(String tagName, String nameSpace){
		this(tagName);
		this.nameSpace = nameSpace;
	}
	public TagPacket(String tagName, String nameSpace, String xml){
		this(tagName, nameSpace);
		this.xml = xml;
	}

}
