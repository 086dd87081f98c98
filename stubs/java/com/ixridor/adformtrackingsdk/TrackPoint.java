// Stand-in for the Adform tracking SDK's track point (not in the tree, not served): tracking id, section name and order.
package com.ixridor.adformtrackingsdk;

import com.ixridor.adformtrackingsdk.entities.Order;

public class TrackPoint {
    private final int trackingId;
    private String sectionName;
    private Order order;

    public TrackPoint(int trackingId) {
        this.trackingId = trackingId;
    }

    public int getTrackingId() {
        return trackingId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return "TrackPoint{" + trackingId + ", " + sectionName + ", " + order + "}";
    }
}
