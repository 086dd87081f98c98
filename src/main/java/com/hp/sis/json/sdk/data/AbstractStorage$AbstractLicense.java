package com.hp.sis.json.sdk.data;

import java.io.Serializable;

/**
 * Contains the information related to licenses.
 * 
 */
public abstract class AbstractStorage$AbstractLicense implements Serializable{
    /**
     * Back-reference to the shared storage. Serializing a license also serializes the storage it
     * refers to.
     */
    final AbstractStorage storage;
    /**
     * Default constructor.
     * 
     * @param storage encapsuling stored data.
     */
    public AbstractStorage$AbstractLicense(final AbstractStorage storage){
        this.storage = storage;
    }
}
