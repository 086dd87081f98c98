/*
 * Polls persistent storage once a second for a saved referrer, and gives up one minute after a
 * start time that is kept across pause and resume through PersistentStorage. resume restores that
 * start time and installs the tick listener before starting the timer. pause stops the timer and
 * saves the start time. When a referrer is found or time runs out, listener.onComplete is called
 * and the timer stops.
 */
package com.ixridor.adformtrackingsdk.controller;

import android.text.format.DateUtils;

import com.ixridor.adformtrackingsdk.persistence.PersistentStorage;
import com.ixridor.adformtrackingsdk.utils.Logger;

@SuppressWarnings({
  "PMD.ImmutableField",
  "PMD.CommentDefaultAccessModifier",
  "PMD.AvoidProtectedMethodInFinalClassNotExtending",
})
public class ReferrerQuery extends EventRepeatController {

  // DateUtils.MINUTE_IN_MILLIS is 60000, so the window is one minute.
  public final int timeoutMillis = (int) DateUtils.MINUTE_IN_MILLIS;
  public transient Updatable tickListener =
      new Updatable() {
        @Override
        public void onTick() {
          checkReferrer();
        }
      };

  public long startTime;
  public Listener listener;

  public interface Listener {
    void onComplete();
  }

  public ReferrerQuery(Listener callback) {
    listener = callback;
  }

  @Override
  public void pause() {
    super.pause();
    saveStartTime();
  }

  @Override
  public void resume() {
    // Must run before super.resume(), because the first tick fires immediately and checks expiry
    // against startTime.
    restoreStartTime();
    setUpdatable(tickListener);
    super.resume();
  }

  public long getCurrentTime() {
    return System.currentTimeMillis();
  }

  public PersistentStorage getStorage() {
    PersistentStorage storage = null;
    try {
      storage = PersistentStorage.getInstance();
    } catch (IllegalArgumentException e) {
      Logger.error("Error getting old ReferrerQuery instance", e);
    }
    return storage;
  }

  // Example: with startTime 1000 and timeout 60000, a tick at 61000 or later counts as expired.
  public boolean isExpired() {
    return getCurrentTime() >= startTime + getTimeout();
  }

  public boolean hasReferrer() {
    try {
      // If getStorage returned null, the call throws; the catch below turns that into "no
      // referrer".
      String referrer = getStorage().getReferrer();
      return referrer != null;
    } catch (Exception e) {
      Logger.error("Error getting old ReferrerQuery instance", e);
    }
    return false;
  }

  public long getTimeout() {
    return timeoutMillis;
  }

  public void restoreStartTime() {
    if (getStorage() != null) {
      startTime = getStorage().getReferrerQueryStart();
    }
    // A stored value of zero or less (nothing saved yet) starts the one-minute window now.
    if (startTime <= 0L) {
      startTime = getCurrentTime();
    }
  }

  public void saveStartTime() {
    if (getStorage() == null) {
      return;
    }
    getStorage().setReferrerQueryStart(startTime);
  }

  public void setListener(Listener callback) {
    listener = callback;
  }

  // Expiry is checked first, so after the timeout onComplete fires even without a referrer; either
  // branch notifies the listener and stops further ticks.
  public void checkReferrer() {
    if (isExpired()) {
      if (listener != null) {
        listener.onComplete();
      }
      stopTimer();
      return;
    }
    if (hasReferrer()) {
      if (listener != null) {
        listener.onComplete();
      }
      stopTimer();
    }
  }
}
