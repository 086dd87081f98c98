/*
 * Runs a repeating one-second tick that calls the registered Updatable while the state is RESUME,
 * and cancels it in any other state. setState acts only on a real change, so calling pause() or
 * resume() twice in a row starts or stops nothing extra.
 */
package com.ixridor.adformtrackingsdk.controller;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({
  "PMD.UselessOverridingMethod",
  "PMD.CommentDefaultAccessModifier",
  "PMD.CallSuperInConstructor"
})
public class EventRepeatController {
  public Timer timer;
  public Updatable updatable;
  public WorldState state = WorldState.UNDEFINED;

  public interface Updatable {
    void onTick();
  }

  public void pause() {
    setState(WorldState.PAUSE);
  }

  public void resume() {
    setState(WorldState.RESUME);
  }

  public void setUpdatable(Updatable updatable) {
    this.updatable = updatable;
  }

  // Only a change of state acts: RESUME creates and starts a new Timer, while PAUSE or UNDEFINED
  // cancel the current one, so a second resume() does not schedule a second timer.
  public void setState(WorldState newState) {
    if (state == newState) {
      return;
    }
    state = newState;

    if (state == WorldState.RESUME) {
      startTimer();
    } else {
      stopTimer();
    }
  }

  public void startTimer() {
    timer = new Timer();

    long delay = 0L; // start immediately
    // With a delay of 0, the first tick runs at once, and later ticks follow every 1000 ms.
    long period = TimeUnit.SECONDS.toMillis(1);

    timer.schedule(
        new TimerTask() {
          @Override
          public void run() {
            // stopTimer nulls the field, so a tick that runs after cancellation returns without
            // calling onTick.
            if (timer == null) {
              return;
            }
            // The field is read once into a local, so a concurrent setUpdatable(null) between the
            // check and the call cannot cause a null call.
            Updatable current = updatable;
            if (current != null) {
              current.onTick();
            }
          }
        },
        delay,
        period);
  }

  public void stopTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  public enum WorldState {
    UNDEFINED,
    RESUME,
    PAUSE
  }
}
