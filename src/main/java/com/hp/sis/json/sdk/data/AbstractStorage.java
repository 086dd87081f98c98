/*
 * Declares the serializable contract a storage implementation fulfils: the address strings the SDK
 * asks for (REST, WebSocket, BOSH, roster, create and delete resource, auth token and device
 * token), each as a pair of getters whose names differ by a trailing "s", plus the account's JID
 * and email.
 */
package com.hp.sis.json.sdk.data;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public abstract class AbstractStorage implements Serializable {    
    
    public abstract String getRestUrl();
    
    public abstract String getRestsUrl();
    
    public abstract String getWsUrl();
    
    public abstract String getWssUrl();    
    
    public abstract String getBoshUrl();
    
    public abstract String getBoshsUrl();    
    
    public abstract String getCreateRosterUrl();
    
    public abstract String getCreateRosterUrls();
    
    public abstract String getJid(); // TODO Move JID to User?
    
    public abstract String getEmail(); // TODO Move email to User?
    
    public abstract String getCreateResourceUrl(); 
    
    public abstract String getCreateResourceUrls(); 
    
    /**
     * Only the delete-resource and device-token getters declare UnsupportedEncodingException, so
     * callers of those four must catch or rethrow it.
     */
    public abstract String getDeleteResourceUrl() throws UnsupportedEncodingException; 
    
    public abstract String getDeleteResourceUrls() throws UnsupportedEncodingException;
    
    public abstract String getAuthTokenUrl();
    
    public abstract String getAuthTokenUrls();
    
    public abstract String getDeviceTokenUrl() throws UnsupportedEncodingException;
    
    public abstract String getDeviceTokenUrls() throws UnsupportedEncodingException;
}
