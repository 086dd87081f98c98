/*
 * Builds Adform TrackPoints for named pages and sends them through the static AdformTrackingSdk
 * API. All state lives in public static fields. configure starts the SDK for LOCAL_ACCOUNT_ID, and
 * initSdk and release forward resume and pause to it. sendTrack and sendTrackWithValues each build
 * a TrackPoint whose section name is the page name plus getStoreSectionSuffix. They put any caller
 * key-value pairs into a fresh Order, then append the platform value and the session id from
 * HeaderFactory before handing the point to the SDK.
 */
package it.tim.mytim.shared.utils.adform;

import android.content.Context;

import com.ixridor.adformtrackingsdk.AdformTrackingSdk;
import com.ixridor.adformtrackingsdk.TrackPoint;
import com.ixridor.adformtrackingsdk.entities.Order;

import it.tim.mytim.core.HeaderFactory;
import it.tim.mytim.utils.ValidationUtils;

import timber.log.Timber;

/**
 * Any caller may overwrite the public static fields below. headerValueId and platformId pick the
 * Order keys that every track point built here receives.
 */
public class AdFormTrackingManager {

    // region CONSTANT
    private static final int LOCAL_ACCOUNT_ID = 307530;
    // endregion

    // region SET ADFORM KEY
    public static int headerValueId = 57;
    public static int sourceId = 3;
    public static int countryId = 5;
    public static int brandId = 8;
    public static int sectionId = 22;
    public static int pageId = 29;
    public static int appId = 30;
    public static int platformId = 31;
    public static int versionId = 33;
    public static int deviceId = 58;
    public static int osId = 59;
    // endregion

    // region SET ADFORM SECTION/PAGE VALUE
    public static String storeNameSuffix = "ntt";
    /**
     * Read only by getStoreSectionSuffix; with the default "fabricSigned" no store name is
     * appended to section names.
     */
    public static String signingMode = "fabricSigned";
    /**
     * Read back only through getUserId and getSessionId; nothing in this class assigns them, so
     * they stay null until a caller sets them.
     */
    public static String userId;
    public static String sessionId;
    // endregion

    public static void addPlatformValue(TrackPoint trackPoint) {
        final String operatingSystem = "APP";
        // Writes into the Order already attached to trackPoint, so it must run after setOrder, as
        // both create methods ensure.
        trackPoint.getOrder().addSystemValue(platformId, operatingSystem);
    }

    public static void addHeaderValue(TrackPoint trackPoint) {
        // This local shadows the static sessionId field: the value sent comes from HeaderFactory,
        // not from getSessionId.
        String sessionId = HeaderFactory.getSessionId();
        trackPoint.getOrder().addSystemValue(headerValueId, sessionId); // aggiunge sessionId al trackpoint
    }

    public static TrackPoint createTrackPoint(String pageName, boolean isFinallizing) {
        // The same account id passed to startTracking in configure. Example: pageName "home" with
        // the default signingMode gives section name "home_store".
        TrackPoint trackPoint = new TrackPoint(LOCAL_ACCOUNT_ID);

        trackPoint.setSectionName(pageName + AdFormTrackingManager.getStoreSectionSuffix());
        Order order = new Order();

        trackPoint.setOrder(order);

        addPlatformValue(trackPoint);
        addHeaderValue(trackPoint);

        return trackPoint;
    }

    public static TrackPoint createTrackPointWithValues(String pageName, boolean isFinallizing, final AdformKeyValueTrackPoint[] adformKeyValueTrackPoints) {
        TrackPoint trackPoint = new TrackPoint(LOCAL_ACCOUNT_ID);

        trackPoint.setSectionName(pageName + AdFormTrackingManager.getStoreSectionSuffix());
        Order order = new Order();
        // Pairs are added in array order, before the platform and header values; a null array
        // throws NullPointerException here.
        for (AdformKeyValueTrackPoint adformKeyValueTrackPoint : adformKeyValueTrackPoints ) {
            order.addSystemValue(adformKeyValueTrackPoint.getKey(), adformKeyValueTrackPoint.getValue());
        }
        trackPoint.setOrder(order);

        addPlatformValue(trackPoint);
        addHeaderValue(trackPoint);

        return trackPoint;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getUserId() {
        return AdFormTrackingManager.userId;
    }

    /**
     * Example: signingMode "timSigned" yields "_storentt"; any other value, including null, yields
     * "_store".
     */
    public static String getStoreSectionSuffix() {
        String sectionSuffix = "_" + "store";
        if ("timSigned".equals(signingMode)) {
            sectionSuffix += storeNameSuffix;
        }
        return sectionSuffix;
    }

    // implementare tracking disable
    public static boolean isTrackingDisabled() {
        return false;
    }

    public static void release() {
        // Pairs with initSdk, which resumes the SDK with a Context.
        AdformTrackingSdk.onPause();
    }

    public static void initSdk(Context context) {
        AdformTrackingSdk.onResume(context);
    }

    public static void sendTrackWithValues(String pageName, AdformKeyValueTrackPoint... adformKeyValueTrackPoints) {
        if (isTrackingDisabled()) {
            return;
        }
        TrackPoint trackPoint = AdFormTrackingManager.createTrackPointWithValues(pageName, true, adformKeyValueTrackPoints);
        Timber.tag("AdFormTrackingManager").e("Send track %s", trackPoint);
        AdformTrackingSdk.sendTrackPoint(trackPoint);
    }

    public static void sendTrack(String pageName, AdformKeyValueTrackPoint... adformKeyValueTrackPoints) {
        if (isTrackingDisabled()) {
            return;
        }
        TrackPoint trackPoint;
        // With no pairs it falls back to createTrackPoint, so the point still carries the platform
        // and session values.
        if (ValidationUtils.isNotEmptyValue(adformKeyValueTrackPoints)) {
            trackPoint = AdFormTrackingManager.createTrackPointWithValues(pageName, false, adformKeyValueTrackPoints);
        } else {
            trackPoint = AdFormTrackingManager.createTrackPoint(pageName, false);
        }
        Timber.tag("AdFormTrackingManager").e("Send track %s", trackPoint);

        AdformTrackingSdk.sendTrackPoint(trackPoint);
    }

    public static void configure(Context context) {
        String branchCustomName = "store";
        AdformTrackingSdk.setAppName(branchCustomName);
        // The SDK is started with the same account id that each TrackPoint is built with.
        AdformTrackingSdk.startTracking(context, LOCAL_ACCOUNT_ID);
        // Tracking is enabled whenever isTrackingDisabled reports false; disableTracking can
        // switch it off later.
        AdformTrackingSdk.setEnabled(isTrackingDisabled() == false);
        AdformTrackingSdk.setHttpsEnabled(true);
    }

    public static void disableTracking() {
        AdformTrackingSdk.setEnabled(false);
    }

    /**
     * One Order system value: key becomes the int key and value the string passed to
     * addSystemValue.
     */
    public static class AdformKeyValueTrackPoint {
        public int key;
        public String value;

        public AdformKeyValueTrackPoint(int key, String value) {
            this.key = key;
            this.value = value;
        }

        public int getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
