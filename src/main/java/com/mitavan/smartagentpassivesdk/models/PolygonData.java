package com.mitavan.smartagentpassivesdk.models;

import java.util.List;

/**
 * GeoJSON Polygon geometry: a list of rings, each a list of [longitude, latitude] positions.
 */
public class PolygonData {

    private String type;
    private List<List<List<Double>>> coordinates;

    public PolygonData() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<List<List<Double>>> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<List<List<Double>>> coordinates) {
        this.coordinates = coordinates;
    }
}
