package com.hp.sis.json.sdk.data;

import java.io.Serializable;

/**
 * Contains the information related to the user.
 * 
 */
public abstract class AbstractStorage$AbstractUser implements Serializable{
    /**
     * Back-reference to the shared storage. Serializing a user also serializes the storage it
     * refers to.
     */
    final AbstractStorage storage;
    /**
     * Default constructor.
     * 
     * @param storage encapsuling stored data.
     */
    public AbstractStorage$AbstractUser(final AbstractStorage storage){
        this.storage = storage;
    }
}
