package com.mitavan.smartagentpassivesdk.models;

import java.util.List;

/**
 * GeoJSON MultiPolygon geometry: a list of polygons, each a list of rings of [longitude, latitude] positions.
 */
public class MultiPolygonData {

    private String type;
    private List<List<List<List<Double>>>> coordinates;

    public MultiPolygonData() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<List<List<List<Double>>>> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<List<List<List<Double>>>> coordinates) {
        this.coordinates = coordinates;
    }
}
