/*
 * Holds a session id and an X payload for a command element; the TagInfo annotation carries fixed
 * node and xmlns attribute pairs for that element.
 */
package com.hp.sis.json.sdk.packet;

import com.hp.sis.json.sdk.xml.annotation.TagInfo;

@TagInfo(attributes = { "node", "http://jabber.org/protocol/admin#add-user",
        "xmlns", "jabber:iq:register" })
public class Command {
    private String sessionid;

    private X x;

    // The session id stays null until it is set.
    public Command(final X x) {
        super();
        this.x = x;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(final String sessionid) {
        this.sessionid = sessionid;
    }

    public X getX() {
        return x;
    }

    public void setX(final X x) {
        this.x = x;
    }

}
