package com.mitavan.smartagentpassivesdk.models;

/**
 * An event id the server keeps active, with the priority it gives it.
 */
public class ActiveEvent {

    private String id;
    private int priority;

    public ActiveEvent() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
