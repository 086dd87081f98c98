package org.fenberex.dialmyapp.services;

/**
 * EventBus event: the reporting subsystem with this name finished one run.
 */
public class SubsystemFinishedEvent {
    public final String name;

    public SubsystemFinishedEvent(String name) {
        this.name = name;
    }
}
