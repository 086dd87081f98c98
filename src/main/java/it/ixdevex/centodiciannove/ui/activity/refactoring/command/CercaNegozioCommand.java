/*
 * Searches for nearby shops along one of three paths. With GPS, execute checks the provider and
 * connects a LocationClient, and onConnected adds lat, lon and st to params before searching.
 * Without GPS, it either reports the location error at once or searches with params as given. Each
 * search builds a short and a long URL with buildUrl and sends both in one request. The receiver
 * passes the map and list results, plus the last location in GPS mode, to the home activity.
 * params is shared mutable state that buildUrl extends only for the length of each call.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;
import it.ixdevex.centodiciannove.network.response.CercaNegozioLocation;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CercaNegozioCommand extends BaseCommand implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "CercaNegozioCommand";
    /**
     * These equal the hits values 5 and 1000 that buildUrl writes into the short and long URLs.
     */
    public static final int NEAR_HITS = 5;
    public static final int FAR_HITS = 1000;
    public static String SEARCH_ACTION = "cerca_negozio";
    public static String SHORT_URL_PATH = "cerca_negozio_short_url";
    public static String LONG_URL_PATH = "cerca_negozio_long_url";

    public static final int DEFAULT_HITS = 5;

    /**
     * Created only in the GPS path of execute; otherwise it stays null, which stopLocationUpdates
     * checks.
     */
    LocationClient locationClient;

    /**
     * Set by onConnected from the client's last known location or through setLastLocation; the
     * receiver forwards it only when useGps is true.
     */
    Location lastLocation;

    private LocationRequest locationRequest;

    /**
     * Used in onConnected as both the normal and the fastest update interval, 5000 ms.
     */
    public static final long LOCATION_INTERVAL_MS = 5000L;
    public static final long DEFAULT_INTERVAL_MS = 5000L;
    /**
     * Must be mutable: buildUrl adds and removes a radius entry, and onConnected appends
     * coordinates.
     */
    List<BasicNameValuePair> params;

    /**
     * useGps picks the location path in execute; noLocation counts only when useGps is false, and
     * then execute reports the error instead of searching.
     */
    boolean useGps, noLocation = false;

    LocationListener locationListener;

    /**
     * Leaves both flags false, so execute searches at once with the given params and no
     * coordinates.
     */
    public CercaNegozioCommand(FragmentActivity activity, List<BasicNameValuePair> params) {
        super(activity);
        this.locationListener = new LocationUpdateListener(this);
        this.params = params;
        this.noLocation = false;

    }

    /**
     * disabled becomes noLocation and has an effect only when useGps is false.
     */
    public CercaNegozioCommand(FragmentActivity activity, List<BasicNameValuePair> params, boolean useGps, boolean disabled) {
        super(activity);
        this.locationListener = new LocationUpdateListener(this);
        this.params = params;
        this.useGps = useGps;
        this.noLocation = disabled;
    }

    @SuppressLint("NewApi")
    @Override
    public void execute() {
        super.execute();
        if (useGps) {
            LocationManager lm = null;
            lm = (LocationManager) activityRef.get().getSystemService(Context.LOCATION_SERVICE);
            // If the GPS provider is off, the command shows the error, records the denial in
            // AppSession and finishes without a receiver or request.
            boolean gPSIsEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gPSIsEnable) {
                ((HomeNavigator)activityRef.get()).showLocationError(true);
                AppSession.getInstance().setLocationDenied(activityRef.get(), true);
                this.finish();
            } else {
                // The command is both the connection and the failure callback, so the flow
                // continues in onConnected or onConnectionFailed.
                locationClient = new LocationClient(activityRef.get(), this, this);
                locationClient.connect();
            }
        } else {
            if (noLocation) {
                ((HomeNavigator)activityRef.get()).showLocationError(true);
                AppSession.getInstance().setLocationDenied(activityRef.get(), true);
                this.finish();
            } else {
                String shortSearchUrl = buildUrl(true);
                String longSearchUrl = buildUrl(false);
                registerReceiver(new CercaNegozioBroadCastReceiver(this));
                sendRequest(SEARCH_ACTION, ServiceRequestFactory.createRequest(activityRef.get(), SEARCH_ACTION, shortSearchUrl, longSearchUrl));
            }
        }
    }

    // The short search asks for few hits in a small radius, the long one for many hits in a wider radius
    final String buildUrl(boolean shortSearch) {
        // A null or empty configured base URL falls back to the default host; getSearchBaseUrl is
        // called up to three times.
        String baseUrl =  AppSession.getInstance().getSearchBaseUrl(activityRef.get()) == null || "".equals(AppSession.getInstance().getSearchBaseUrl(activityRef.get())) ? "searchapi.example" : AppSession.getInstance().getSearchBaseUrl(activityRef.get());
        String url = "http://".concat(baseUrl).concat("/negozitimnew/qr.cgi?pdv_tim=true&pdv_autorizzato_tim=true");
        String searchUrl;
        if (shortSearch) {
            searchUrl = url.concat("&").concat("hits=5");
            // The radius goes last so the loop includes it and the removal below drops exactly it;
            // e.g. params [lat, lon, st] with shortSearch gives
            // "...&hits=5&lat=..&lon=..&st=rankgeo&radius=7".
            params.add(new BasicNameValuePair("radius", "7"));
        } else {
            searchUrl = url.concat("&").concat("hits=1000");
            params.add(new BasicNameValuePair("radius", "10"));
        }

        for (BasicNameValuePair param : params) {
            // Names and values are joined as they are, with no URL encoding.
            searchUrl = searchUrl.concat("&").concat(param.getName()).concat("=").concat(param.getValue());
        }
        // Dropping the last element restores params, so the second buildUrl call adds its own
        // radius rather than a second one.
        params.remove(params.size() - 1);

        return searchUrl;
    }

    /**
     * Unlike the disabled-GPS path, a failed connection shows the error but does not record the
     * denial in AppSession.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        ((HomeNavigator)activityRef.get()).showLocationError(true);
        this.finish();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // With no cached fix, high-accuracy updates are requested through locationListener and no
        // search is sent from here.
        if(locationClient.getLastLocation()==null){

            locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(LOCATION_INTERVAL_MS);
            locationRequest.setFastestInterval(LOCATION_INTERVAL_MS);
            locationClient.requestLocationUpdates(locationRequest, locationListener);
        }
        else{
            lastLocation=locationClient.getLastLocation();

            // The coordinates and st=rankgeo stay in params after the search, since buildUrl
            // removes only its own radius.
            params.add(new BasicNameValuePair("lat", "" + lastLocation.getLatitude()));
            params.add(new BasicNameValuePair("lon", "" + lastLocation.getLongitude()));
            params.add(new BasicNameValuePair("st", "rankgeo"));

            String shortSearchUrl = buildUrl(true);
            String longSearchUrl = buildUrl(false);

            registerReceiver(new CercaNegozioBroadCastReceiver(this));
            sendRequest(SEARCH_ACTION, ServiceRequestFactory.createRequest(activityRef.get(), SEARCH_ACTION, shortSearchUrl, longSearchUrl));
        }
    }

    @Override
    public void onDisconnected() {

    }

    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    /**
     * Acts only if execute created a client that is still connected; it then removes the listener
     * and disconnects.
     */
    public void stopLocationUpdates(){

        if (locationClient != null && locationListener != null){
            if (locationClient.isConnected()){
                locationClient.removeLocationUpdates(locationListener);
                locationClient.disconnect();
            }
        }
    }

    public class CercaNegozioBroadCastReceiver extends BroadcastReceiver {

        final CercaNegozioCommand command;

        public CercaNegozioBroadCastReceiver(CercaNegozioCommand command) {
            this.command = command;

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(CercaNegozioCommand.SEARCH_ACTION)) {
                CercaNegozioLocation map = (CercaNegozioLocation) intent.getExtras().getSerializable("CERCA_NEGOZIO_MAP_HANDLER");
                CercaNegozioLocation list = (CercaNegozioLocation) intent.getExtras().getSerializable("CERCA_NEGOZIO_SHOP_LIST_HANDLER");
                // In GPS mode the location used for the search is passed to showStores with the
                // results; otherwise null is passed.
                if (command.useGps) {
                    ((HomeNavigator)command.activityRef.get()).showStores(map, list, command.lastLocation);

                } else {
                    ((HomeNavigator)command.activityRef.get()).showStores(map, list, null);
                }
                command.finish();
            }
        }

    }

}
