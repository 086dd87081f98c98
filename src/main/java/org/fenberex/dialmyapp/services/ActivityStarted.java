package org.fenberex.dialmyapp.services;

/**
 * EventBus event: the activity launched by StartActivityWorker is up.
 */
public class ActivityStarted {
}
