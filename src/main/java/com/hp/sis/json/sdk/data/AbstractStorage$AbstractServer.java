package com.hp.sis.json.sdk.data;

import java.io.Serializable;

/**
 * Contains the information related to the server.
 * 
 */
public abstract class AbstractStorage$AbstractServer implements Serializable{
    /**
     * Back-reference to the shared storage. Serializing a server also serializes the storage it
     * refers to.
     */
    final AbstractStorage storage;
    /**
     * Default constructor.
     * 
     * @param storage encapsuling stored data.
     */
    public AbstractStorage$AbstractServer(final AbstractStorage storage){
        this.storage = storage;
    }
}
