package com.hp.sis.json.sdk.data;

import java.io.Serializable;

/**
 * Contains the information related to the device.
 * 
 */
public abstract class AbstractStorage$AbstractDevice implements Serializable{
    /**
     * Back-reference to the shared storage. Serializing a device also serializes the storage it
     * refers to.
     */
    final AbstractStorage storage;
    /**
     * Default constructor.
     * 
     * @param storage encapsuling stored data.
     */
    public AbstractStorage$AbstractDevice(final AbstractStorage storage){
        this.storage = storage;
    }
}
