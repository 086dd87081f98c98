package com.hp.sis.json.sdk.listener;

/**
 * Default listener
 * abstract class for default listeners
 */
public abstract class DefaultListener extends AbstractListener {
}
