/*
 * Turns a TrackPoint and its fbEvents into a protobuf message through ProtobufBuilder, Base64- and
 * URL-encodes it into a tracking path, and posts the load to the AdWebView through handler. The
 * loader registers itself as the view's listener. The trackPoint and fbEvents fields hold the
 * request in flight until onPageFinished passes them to callbacks.onLoaded and clears them.
 * Failures while building go to callbacks.onBuildError instead. accountId and clientId are read on
 * every send, so they must be set before sendTrackPoint is called.
 */
package com.ixridor.adformtrackingsdk.web;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.ixridor.adformtrackingsdk.TrackPoint;
import com.ixridor.adformtrackingsdk.entities.DefaultParameters;
import com.ixridor.adformtrackingsdk.entities.DeviceData;
import com.ixridor.adformtrackingsdk.entities.FBEvent;
import com.ixridor.adformtrackingsdk.exceptions.BuildException;
import com.ixridor.adformtrackingsdk.interfaces.CustomVars;
import com.ixridor.adformtrackingsdk.utils.CMPPreferences;
import com.ixridor.adformtrackingsdk.utils.DeviceInfo;
import com.ixridor.adformtrackingsdk.utils.Logger;
import com.ixridor.adformtrackingsdk.utils.NetworkUtils;
import com.ixridor.adformtrackingsdk.utils.SimCardState;
import com.ixridor.adformtrackingsdk.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class NetworkLoader implements AdWebView.WebViewListener {

    /**
     * The request in flight: set by sendTrackPoint, passed to callbacks in onPageFinished and
     * reset to null there. Only one pair is held, so a second send before the page finishes
     * overwrites the first.
     */
    public TrackPoint trackPoint = null;
    public ArrayList<FBEvent> fbEvents;

    public final AdWebView webView;
    public final Context context;
    public final Handler handler;
    public final DefaultParameters defaultParameters;
    public boolean simTrackingEnabled;
    public final LoadCallbacks callbacks;

    public String clientId;
    public String accountId;

    public NetworkLoader(Context context, LoadCallbacks callbacks, Handler handler, AdWebView webView) {
        this.context = context;
        this.handler = handler;
        this.webView = webView;
        // Makes this loader the view's only listener, replacing any earlier one, so page-finish
        // and error events for this view arrive here.
        webView.setListener(this);

        this.defaultParameters = new DefaultParameters(new DeviceInfo(context), new CMPPreferences(PreferenceManager.getDefaultSharedPreferences(context)));

        this.callbacks = callbacks;
        CookieSyncManager.createInstance(context).startSync();
        CookieManager.getInstance().setAcceptCookie(true);
    }

    @Override
    public void onError(String message) {
        // Errors are only logged. The pending pair is neither cleared nor reported here, so it
        // waits for onPageFinished.
        Logger.error(message);
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // Reports whatever pair is stored when a page finishes, not a pair tied to the finished
        // URL, then clears it.
        if (callbacks != null) {
            callbacks.onLoaded(trackPoint, fbEvents);
        }

        trackPoint = null;
        fbEvents = null;
    }

    public final DeviceData buildDeviceData(String userAgent) {
        DeviceData deviceData = new DeviceData();

        // The connection type is set only when both permissions are granted; otherwise it stays as
        // a new DeviceData leaves it.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            deviceData.setConnectionType(NetworkUtils.getConnectionType(context));
        }

        // 5 marks a tablet and 4 any other device.
        deviceData.setDeviceType(Utils.isTablet(context) ? 5 : 4);

        Locale current = context.getResources().getConfiguration().locale;
        // Turns the locale's underscore form into a dash form, for example "en_US" becomes
        // "en-US".
        String deviceLanguage = current.toString().replaceAll("_", "-");
        deviceData.setLanguage(deviceLanguage);

        deviceData.setManufacturer(Build.MANUFACTURER);
        deviceData.setModel(Build.MODEL);
        deviceData.setOsVersion(Build.VERSION.RELEASE);
        deviceData.setUserAgent(userAgent);

        return deviceData;
    }

    /**
     * Joins app name, platform and section with "|" and URL-encodes the result, so
     * "Shop|Android|Cart" becomes "Shop%7CAndroid%7CCart". A null section name throws
     * BuildException, while an empty one passes.
     */
    public String encodeSectionInfo(TrackPoint trackpoint) throws BuildException {
        String sectionInfo = trackpoint.getAppName() + "|" + "Android";

        if (trackpoint.getSectionName() != null) {
            sectionInfo += "|" + trackpoint.getSectionName();
        } else {
            throw new BuildException("Trying to send TrackPoint with empty section name.");
        }

        try {
            sectionInfo = URLEncoder.encode(sectionInfo, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new BuildException("Encode error");
        }

        return sectionInfo;
    }

    public final String buildTrackPointUrl(TrackPoint trackPoint, String base64Message) throws BuildException {
        final String divider = "|";

        // ADFdivider is sent as a raw "|", while the same character inside ADFPageName arrives
        // encoded. The caller must pass md already URL-encoded.
        String url = "/mobile/trackpoint/?" +
                "pm=" + trackPoint.getTrackPointId() +
                "&ADFPageName=" + encodeSectionInfo(trackPoint) +
                "&ADFdivider=" + divider +
                "&md=" + base64Message;

        return url;
    }

    public boolean isSimTrackingEnabled() {
        return simTrackingEnabled;
    }

    public void sendTrackPoint(TrackPoint trackPoint, ArrayList<FBEvent> fbEvents) {
        try {
            // Runs on every send, so the current accountId and clientId are used; set them before
            // calling this method.
            defaultParameters.populateDefaultParameters(context, accountId, clientId);
            this.trackPoint = trackPoint;
            this.fbEvents = fbEvents;

            // The user agent comes from the same web view that will carry the request.
            ProtobufBuilder protobufBuilder = ProtobufBuilder.create(trackPoint, defaultParameters, buildDeviceData(webView.getUserAgent()))
                    .setFbEvents(fbEvents);

            // Sim state is added only when it is enabled and the type is DOWNLOAD, START or
            // UPDATE, so REGULAR points never carry it.
            if (isSimTrackingEnabled()
                    && (trackPoint.getType() == TrackPoint.TrackType.DOWNLOAD
                    || trackPoint.getType() == TrackPoint.TrackType.START
                    || trackPoint.getType() == TrackPoint.TrackType.UPDATE)) {
                protobufBuilder = protobufBuilder.setSimInserted(SimCardState.isSimInserted(context));
            }

            byte[] message = protobufBuilder.build();
            // Base64.DEFAULT breaks lines and uses '+', '/' and '='. The next step URL-encodes
            // them, for example "+" becomes "%2B" and a line break becomes "%0A".
            String messageData = Base64.encodeToString(message, Base64.DEFAULT);
            try {
                messageData = URLEncoder.encode(messageData, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the Base64 text is still sent unencoded.
                Logger.logException("Error", e);
            }

            final String url = buildTrackPointUrl(trackPoint, messageData);
            // WebView methods must run on the thread that created the view, so the load is posted
            // to handler, whose looper is expected to be that thread, instead of running on the
            // calling thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });
        } catch (BuildException e) {
            // The fields set above stay set after a build error; only onPageFinished clears them.
            Logger.logException("Trackpoint build error", e);
            if (callbacks != null) {
                callbacks.onBuildError(this.trackPoint, this.fbEvents);
            }
        }
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Only the next loadUrl on the view sees this change.
     */
    public void setHttpsEnabled(boolean httpsEnabled) {
        webView.setEnabledHttps(httpsEnabled);
    }

    public void setSimTrackingEnabled(boolean enabled) {
        simTrackingEnabled = enabled;
    }

    /**
     * onLoaded fires once for each finished page with the pending pair; onBuildError fires when
     * building the message or the URL throws BuildException.
     */
    public interface LoadCallbacks {
        void onLoaded(TrackPoint trackPoint, ArrayList<? extends CustomVars> fbEvents);
        void onBuildError(TrackPoint trackPoint, ArrayList<FBEvent> fbEvents);
    }
}
