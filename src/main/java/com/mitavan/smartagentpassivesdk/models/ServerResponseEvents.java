/*
 * Wraps a server reply as three status Strings plus a list of Event entries, all set and read
 * through plain accessors.
 */
package com.mitavan.smartagentpassivesdk.models;

import java.util.ArrayList;

public class ServerResponseEvents {
    private String response;
    private String code;
    private String cause;
    /**
     * Null until setData is called; the getter returns this same list object, so changes to it
     * affect this response.
     */
    private ArrayList<Event> data;

    public String getCause() {
        return cause;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<Event> getData() {
        return data;
    }

    public String getResponse() {
        return response;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(ArrayList<Event> data) {
        this.data = data;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
