package com.mitavan.smartagentpassivesdk.models;

/**
 * One stored row: its id and the JSON text of the collected data.
 */
public class DataFromDB {

    private String id;
    private String data;

    public DataFromDB() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
