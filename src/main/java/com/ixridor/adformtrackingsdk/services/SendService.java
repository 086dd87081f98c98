/*
 * Sends stored track points one at a time. addTrackPoint saves a point and starts the service;
 * onStart launches the advertising ID task and resumes the referrer query, both reporting to a
 * SendDependencyController that calls onReadyToSend once ready. onReadyToSend gives the
 * advertising ID to the NetworkLoader, optionally fetches the attribution ID, and schedules
 * sendTask. Each send ends in onLoaded or onBuildError, which remove the point, save custom vars
 * and schedule the next send a second later; the loop stops when the database is empty or the
 * network is down.
 */
package com.ixridor.adformtrackingsdk.services;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.ixridor.adformtrackingsdk.TrackPoint;
import com.ixridor.adformtrackingsdk.controller.ReferrerQuery;
import com.ixridor.adformtrackingsdk.controller.SendDependencyController;
import com.ixridor.adformtrackingsdk.entities.FBEvent;
import com.ixridor.adformtrackingsdk.interfaces.CustomVars;
import com.ixridor.adformtrackingsdk.persistence.PersistentStorage;
import com.ixridor.adformtrackingsdk.utils.Logger;
import com.ixridor.adformtrackingsdk.utils.NetworkConnectionUtils;
import com.ixridor.adformtrackingsdk.web.AdWebView;
import com.ixridor.adformtrackingsdk.web.NetworkLoader;

import java.util.ArrayList;

public class SendService extends ReoccuringService implements NetworkLoader.LoadCallbacks{

    public interface DBBridge {

        void insertTrackPoint(TrackPoint trackPoint);

        TrackPoint nextTrackPoint();

        ArrayList<FBEvent> loadFbEvents();

        void saveCustomVars(ArrayList<? extends CustomVars> customVars);

        void removeTrackPoint(TrackPoint trackPoint);
    }

    public Context context;

    public boolean attributionEnabled;

    public DBBridge dbBridge;
    public NetworkLoader networkLoader;

    public SendDependencyController dependencyController;
    public ReferrerQuery referrerQuery;

    public AdvertisingIdTask advertisingIdTask;

    /**
     * Forwards readiness to onReadyToSend; held as a field so every controller created in onStart
     * reports here.
     */
    public SendDependencyController.Listener dependencyListener = new SendDependencyController.Listener() {
        @Override
        public void onReady() {
            onReadyToSend();
        }
    };

    /**
     * Posted through scheduleTask, so it runs only while the service is RUNNING and is removed by
     * stop.
     */
    public Runnable sendTask = new Runnable() {
        @Override
        public void run() {
            sendNextTrackPoint();
        }
    };

    /**
     * handler goes to the NetworkLoader only; this service schedules its own tasks on the Handler
     * from ReoccuringService.
     */
    public SendService(Context context, DBBridge bridge, Handler handler, AdWebView view) {
        PersistentStorage.init(context);

        this.context = context;
        this.dbBridge = bridge;
        this.networkLoader = new NetworkLoader(context, this, handler, view);
        // dependencyController is still null here; the query gets its listener in onStart through
        // setListener.
        this.referrerQuery = new ReferrerQuery(dependencyController);
    }

    // ====================== NetworkLoader.LoadCallbacks ======================== //

    @Override
    public void onLoaded(TrackPoint trackPoint, ArrayList<? extends CustomVars> fbEvents) {
        // Success and build failure take the same path, so a point that fails to build is also
        // removed and not retried.
        onTrackPointSent(trackPoint, fbEvents);
    }

    @Override
    public void onBuildError(TrackPoint trackPoint, ArrayList<FBEvent> fbEvents) {
        onTrackPointSent(trackPoint, fbEvents);
    }

    // ==============================  override ==============================

    @Override
    public void onStart() {
        // Should listen to referrer query and gaid loading
        dependencyController = new SendDependencyController(dependencyListener);
        // Each start builds a fresh controller, so readiness from a previous run does not carry
        // over.
        referrerQuery.setListener(dependencyController);

        //Fetch advertising id
        try {
            // Created after the controller because createAdvertisingIdTask passes the current
            // controller as the task's listener.
            advertisingIdTask = createAdvertisingIdTask();
            advertisingIdTask.execute();
        } catch (IllegalArgumentException e) {
            Logger.error("Error getting advertisingId.",e);
        }
        referrerQuery.resume();
    }

    @Override
    public void onStop() {
        // A cancelled task skips its listener in onPostExecute, so a stopped run is not reported
        // ready through the advertising ID.
        advertisingIdTask.cancel(true);
        referrerQuery.pause();
        // Clearing the controller makes a late onReadyToSend call do nothing.
        dependencyController = null;
    }

    public AdvertisingIdTask createAdvertisingIdTask() {
        return new AdvertisingIdTask(context, dependencyController);
    }

    /**
     * t may be null; only the log is skipped, and the bridge receives it as is.
     */
    public void onTrackPointSent(TrackPoint t, ArrayList<? extends CustomVars> customVars) {

        if(t != null) {
            Logger.debug("Finish sending trackpoint:  " + t.getTrackPointId() + ", which type: " + t.getType());
        }

        if(dbBridge == null){
            return;
        }

        // Remove already send trackpoint
        dbBridge.removeTrackPoint(t);
        // Save custom vars
        dbBridge.saveCustomVars(customVars);

        // Schedule send task for another trackpoint.
        //Even if other trackpoint doesn't exist, send task will stop the service eventually.
        scheduleTask(sendTask, 1000);
    }

    public void onReadyToSend() {
        // Null after onStop, so readiness reported after stopping is ignored.
        if (dependencyController != null) {
            networkLoader.setAccountId(dependencyController.getAdvertisingId());
            if (attributionEnabled) {
                // The lookup runs on a background thread; the first send is scheduled from its
                // callback one second after the result, whether or not an ID was found.
                new AttributionIdAsyncTask(context.getContentResolver(),
                        new AttributionIdAsyncTask.AttributionIdListener() {
                            @Override
                            public void onAttributionIdReceived(String attributionId) {
                                Logger.debug("Attribution id ready: " + attributionId);
                                Logger.debug("Send service is ready");
                                networkLoader.setClientId(attributionId);
                                scheduleTask(sendTask, 1000);
                            }
                        }).execute();

            } else {
                Logger.debug("Attribution collection disabled, starting...");
                Logger.debug("Send service is ready");
                scheduleTask(sendTask, 1000);
            }
        }
    }

    // =================================  public =================================

    public void setWifiOnly(boolean wifiOnly) {
        networkLoader.setHttpsEnabled(wifiOnly);
    }

    public void setAttributionEnabled(boolean enabled) {
        attributionEnabled = enabled;
    }

    public void setCellularEnabled(boolean enabled) {
        networkLoader.setSimTrackingEnabled(enabled);
    }

    /**
     * Null points and a missing bridge are ignored without starting the service.
     */
    public void addTrackPoint(TrackPoint point) {
        if(point == null || dbBridge == null){
            return;
        }

        Logger.debug("Adding trackpoint: " + point.toString());

        dbBridge.insertTrackPoint(point);

        // If already running, start only logs a warning and the running loop picks up the new
        // point.
        start();
    }

    public void sendNextTrackPoint() {

        if(dbBridge == null){
            return;
        }

       // The connectivity check applies only when ACCESS_NETWORK_STATE is granted; without that
       // permission, sending is attempted anyway. With no network, the service stops; the next
       // addTrackPoint starts it again.
       if(ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED &&
               !NetworkConnectionUtils.isNetworkAvailable(context)) {
                Logger.warn("No network connection is available.");
                stop();
                return;
       }

        // The point stays in the database until onTrackPointSent removes it after the loader calls
        // back.
        TrackPoint point = dbBridge.nextTrackPoint();

        ArrayList<FBEvent> fbEvents = null;

        if(point != null){

            // Stored FB events go only with START and REGULAR points; other types are sent with
            // null events.
            if(point.getType() == TrackPoint.TrackType.START || point.getType() == TrackPoint.TrackType.REGULAR) {
                fbEvents = dbBridge.loadFbEvents();
            }

            Logger.debug("Started loading trackpoint: " + point.getTrackPointId() + ", which type: " + point.getType());

            // Nothing is scheduled here; the next send is scheduled from onLoaded or onBuildError.
            networkLoader.sendTrackPoint(point, fbEvents);
        }
        else{
            Logger.debug("No more trackPoints in database. Stopping service.");
            // Stopping cancels pending sends and the advertising ID task and pauses the referrer
            // query; the next addTrackPoint starts everything again.
            stop();
        }
    }
}
