/*
 * Holds the in-memory queues of track points and Facebook events waiting to be sent. restore fills
 * them from files through the static TrackPoint and FBEvent helpers, but only when those report
 * they are not yet loaded. save writes both lists out and empties them. Senders take the head with
 * peekTrackPoint and drop it with removeTrackPoint once handled. Each multi-step operation locks
 * on the list itself.
 */
package com.ixridor.adformtrackingsdk.database;

import android.content.Context;

import com.ixridor.adformtrackingsdk.TrackPoint;
import com.ixridor.adformtrackingsdk.entities.FBEvent;
import com.ixridor.adformtrackingsdk.interfaces.CustomVars;
import com.ixridor.adformtrackingsdk.utils.DeviceInfo;
import com.ixridor.adformtrackingsdk.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"PMD.CommentDefaultAccessModifier", "PMD.UnusedPrivateMethod"})
public class DatabaseStorage {

  public final DeviceInfo deviceInfo;

  public final List<TrackPoint> trackPoints;
  public final List<FBEvent> fbEvents;

  public DatabaseStorage(Context context) {
    deviceInfo = new DeviceInfo(context);
    // synchronizedList guards single calls and uses the list itself as its lock, so the
    // synchronized blocks below share the same monitor.
    trackPoints = Collections.synchronizedList(new ArrayList<TrackPoint>());
    fbEvents = Collections.synchronizedList(new ArrayList<FBEvent>());
  }

  public void removeFbEvents(ArrayList<? extends CustomVars> fbEventsToRemove) {
    if (fbEventsToRemove == null) {
      return;
    }
    synchronized (fbEvents) {
      fbEvents.removeAll(fbEventsToRemove);
    }
  }

  public void removeTrackPoint(TrackPoint left) {
    if (left == null) {
      return;
    }
    synchronized (trackPoints) {
      trackPoints.remove(left);
    }
  }

  public ArrayList<FBEvent> getFbEvents() {
    // Returns a snapshot copy; callers remove sent events through removeFbEvents, not through this
    // list.
    return new ArrayList<>(fbEvents);
  }

  // Returns the oldest point (index 0) without removing it, or null when the queue is empty.
  public TrackPoint peekTrackPoint() {
    if (trackPoints == null) {
      return null;
    }
    synchronized (trackPoints) {
      Logger.debug(trackPoints.size() + " track points left.");
      if (trackPoints.size() <= 0) {
        return null;
      }
      return trackPoints.get(0);
    }
  }

  public void restore(Context context) {
    if (!TrackPoint.isLoaded()) {
      synchronized (trackPoints) {
        TrackPoint.restoreInfo(context, trackPoints);
        Logger.debug("Database storage: after restore, trackpoints size: " + trackPoints.size());
      }
    }

    if (!FBEvent.isLoaded()) {
      synchronized (fbEvents) {
        FBEvent.restoreInfo(context, fbEvents);
        Logger.debug("Database storage: after restore, facebook events size: " + fbEvents.size());
      }
    }
  }

  public void save(Context context) {
    synchronized (trackPoints) {
      TrackPoint.saveInfo(context, trackPoints);
      trackPoints.clear();
    }

    synchronized (fbEvents) {
      // FBEvent.saveInfo writes only if notifyChanged(true) was called, and it clears FBEvent's
      // loaded flag so the next restore reads the file again.
      FBEvent.saveInfo(context, fbEvents);
      fbEvents.clear();
    }
    Logger.debug("Database storage: saved");
  }

  public void addTrackPoint(TrackPoint trackPoint) {
    if (trackPoint == null) {
      return;
    }
    synchronized (trackPoints) {
      trackPoints.add(trackPoint);
    }
  }

  public void addFbEvent(String eventName, Double valueToSum, HashMap<String, Object> params) {
    synchronized (fbEvents) {
      // Log time is stored in whole seconds: for example, 12345 ms becomes 12.
      fbEvents.add(
          new FBEvent(
              eventName,
              valueToSum,
              System.currentTimeMillis() / 1000L,
              deviceInfo.getEventUi(),
              params));
      // Marks pending changes; without it, FBEvent.saveInfo skips writing the file.
      FBEvent.notifyChanged(true);
    }
  }
}
