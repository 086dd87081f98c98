/*
 * Waits for two independent signals, referrer-query completion and advertising ID loading, and
 * calls the listener's onReady once both have arrived, in either order. All state changes are
 * synchronized, so callbacks arriving on different threads see consistent flags.
 */
package com.ixridor.adformtrackingsdk.controller;

import com.ixridor.adformtrackingsdk.services.AdvertisingIdTask;

@SuppressWarnings({"PMD.CommentDefaultAccessModifier"})
public class SendDependencyController implements ReferrerQuery.Listener, AdvertisingIdTask.Listener {
  public Listener listener;

  public boolean referrerReady = false;

  public String advertisingId = null;
  public boolean advertisingIdReady = false;

  public boolean notified = false;

  public interface Listener {
    void onReady();
  }

  public SendDependencyController(Listener listener) {
    if (listener == null) {
      throw new IllegalArgumentException("Cant function without listener");
    }
    this.listener = listener;
  }

  @Override
  public synchronized void onComplete() {
    referrerReady = true;
    notifyIfReady();
  }

  @Override
  public synchronized void onAdvertisingIdLoaded(String advId) {
    advertisingIdReady = true;
    // A null ID still counts as loaded; only the arrival of the callback matters.
    advertisingId = advId;
    notifyIfReady();
  }

  public synchronized void notifyIfReady() {
    // notified latches after the first onReady, so repeated callbacks never fire it again.
    if (notified) {
      return;
    }
    if (!referrerReady) {
      return;
    }
    if (!advertisingIdReady) {
      return;
    }
    notified = true;
    listener.onReady();
  }

  public String getAdvertisingId() {
    return advertisingId;
  }
}
