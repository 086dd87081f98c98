package com.hp.sis.json.sdk.data;

import java.io.Serializable;

/**
 * Contains the information related to the application.
 * 
 */
public abstract class AbstractStorage$AbstractApplication implements Serializable{
    /**
     * Back-reference to the shared storage. It is not transient, so serializing this object also
     * serializes the whole storage.
     */
    final AbstractStorage storage;
    /**
     * Default constructor.
     * 
     * @param storage encapsuling stored data.
     */
    public AbstractStorage$AbstractApplication(final AbstractStorage storage){
        // Not checked for null.
        this.storage = storage;
    }
}
