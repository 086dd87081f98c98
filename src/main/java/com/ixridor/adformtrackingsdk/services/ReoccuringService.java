/*
 * Gives subclasses a start/stop lifecycle with onStart and onStop hooks, and delayed tasks posted
 * to one Handler. Tasks are posted only while RUNNING, and stop removes every pending task before
 * calling onStop.
 */
package com.ixridor.adformtrackingsdk.services;

import android.os.Handler;

import com.ixridor.adformtrackingsdk.utils.Logger;

import java.util.Observable;

public abstract class ReoccuringService extends Observable{

    public enum Status{
        STOPPED(0),
        RUNNING(1);

        public int code;

        Status(int code){
            this.code = code;
        }
    }

    // Counts how many scheduleTask method calls have been made, used in log output
    public int scheduledCount;

    // Handler that is used to delay tasks
    public transient Handler handler = new Handler();

    public Status status = Status.STOPPED;

    /**
     * new Handler() binds to the current thread's Looper, so the thread that builds the service,
     * or that calls here when the field is null, needs one.
     */
    public Handler getHandler(){

        if(handler == null){
            handler = new Handler();
        }
        return handler;
    }

    public void scheduleTask(Runnable task, long delayMillis){
        Logger.debug("Scheduling task to send next trackpoint");

        if(task == null){
            return;
        }

        Logger.debug("#"+scheduledCount + " scheduleTask: " + task + " in " + delayMillis + "millis");
        scheduledCount++;

        // While STOPPED the task is dropped, though the counter above has already been
        // incremented.
        if(status == Status.RUNNING) {
            getHandler().postDelayed(task, delayMillis);
        }
    }

    public void start(){
        if(status == Status.RUNNING) {
            Logger.warn("Service already running");
            return;
        }

        // The counter restarts at zero on every start.
        scheduledCount = 0;
        status = Status.RUNNING;
        onStart();
    }

    public void stop(){
        if(status == Status.STOPPED) {
            Logger.warn("Service already stopped ");
            return;
        }

        status = Status.STOPPED;
        // Status is set first, so a task already running cannot repost itself through
        // scheduleTask.
        cancelScheduled();
        onStop();
    }

    public void cancelScheduled(){
        // A null token removes every pending callback and message on this handler.
        getHandler().removeCallbacksAndMessages(null);
    }

    public abstract void onStart();

    public abstract void onStop();
}
