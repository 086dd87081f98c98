package com.mitavan.smartagentpassivesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.mitavan.smartagentpassivesdk.models.ActiveEvent;
import com.mitavan.smartagentpassivesdk.models.Event;
import com.mitavan.smartagentpassivesdk.models.LatLon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rules of the monitoring SDK: area and server geometry, the event list kept across logins, the export slot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitoringSdkRulesTest {

    // --- geometry

    @Test
    public void pointInAreaCountsCrossingsOfEveryEdgeIncludingTheClosingOne() {
        // a U open at the top (x = longitude, y = latitude); the list starts inside the top of the right arm,
        // so the edge back to the first vertex is that arm's top
        double[][] xy = {{7, 10}, {7, 3}, {3, 3}, {3, 10}, {0, 10}, {0, 0}, {10, 0}, {10, 10}};
        ArrayList<LatLon> area = new ArrayList<>();
        for (double[] p : xy) {
            area.add(new LatLon(p[1], p[0]));
        }
        assertTrue(SdkUtils.isPointInPolygon(new LatLon(8, 8), area));
        assertTrue(SdkUtils.isPointInPolygon(new LatLon(8, 1), area));
        assertFalse(SdkUtils.isPointInPolygon(new LatLon(5, 5), area));
        // below the base: two crossings
        assertFalse(SdkUtils.isPointInPolygon(new LatLon(-1, 5), area));
    }

    @Test
    public void serverDistanceIsTheGreatCircleOnTheMeanEarthRadius() {
        assertEquals(111194.9, SdkUtils.distanceMeters(0, 0, 1, 0), 0.5);
        // a degree of longitude shrinks with the latitude's cosine
        assertEquals(55596.9, SdkUtils.distanceMeters(60, 0, 60, 1), 0.5);
    }

    // --- events kept across logins

    private static Event event(String id, int priority, String name) {
        Event event = new Event();
        event.setId(id);
        event.setPriority(priority);
        event.setName(name);
        return event;
    }

    private static ActiveEvent active(String id, int priority) {
        ActiveEvent active = new ActiveEvent();
        active.setId(id);
        active.setPriority(priority);
        return active;
    }

    @Test
    public void mergedEventsAreTheActiveOnesWithNewerCopiesAndActivePriorities() {
        List<Event> stored = new ArrayList<>(Arrays.asList(event("A", 1, "a"), event("B", 1, "b")));
        ArrayList<Event> received = new ArrayList<>(Arrays.asList(event("B", 9, "b2"), event("D", 9, "d")));

        List<Event> merged = LoginWorker.mergeEvents(stored, received,
                new ArrayList<>(Arrays.asList(active("B", 2), active("D", 1), active("C", 0))));

        assertEquals(2, merged.size());
        assertEquals("D", merged.get(0).getId());
        assertEquals(Integer.valueOf(1), merged.get(0).getPriority());
        assertEquals("b2", merged.get(1).getName());
        assertEquals(Integer.valueOf(2), merged.get(1).getPriority());
    }

    // --- export slot

    @Test
    public void exportSlotsShareTheWindowAmongClientsInTurn() {
        Context context = RuntimeEnvironment.getApplication();
        SdkUtils.putIntPref(context, "SDK_totalClient", 4);
        SdkUtils.putStringPref(context, "SDK_idClient", "3");
        // no window stored: 09-21, a quarter each, the third client from 15:00
        SdkUtils.scheduleExport(context);
        assertEquals("15:00:00", SdkUtils.getStringPref(context, "SDK_exportSlot"));

        SdkUtils.putStringPref(context, "SDK_export_hour_start", "08");
        SdkUtils.putStringPref(context, "SDK_export_hour_end", "20");
        SdkUtils.putIntPref(context, "SDK_totalClient", 3);
        SdkUtils.putStringPref(context, "SDK_idClient", "2");
        SdkUtils.scheduleExport(context);
        assertEquals("12:00:00", SdkUtils.getStringPref(context, "SDK_exportSlot"));
    }
}
