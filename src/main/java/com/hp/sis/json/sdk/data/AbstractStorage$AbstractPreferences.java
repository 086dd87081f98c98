package com.hp.sis.json.sdk.data;

import java.io.Serializable;

/**
 * Contains the information related to the preferences.
 * 
 */
public abstract class AbstractStorage$AbstractPreferences implements Serializable{
    /**
     * Back-reference to the shared storage. Serializing preferences also serializes the storage it
     * refers to.
     */
    final AbstractStorage storage;
    /**
     * Default constructor.
     * 
     * @param storage encapsuling stored data.
     */
    public AbstractStorage$AbstractPreferences(final AbstractStorage storage){
        this.storage = storage;
    }
}
