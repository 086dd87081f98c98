package com.ixridor.adformtrackingsdk.general;

import android.content.Context;
import android.os.Handler;

import com.ixridor.adformtrackingsdk.AdformTrackingSdk;
import com.ixridor.adformtrackingsdk.TrackPoint;
import com.ixridor.adformtrackingsdk.database.DatabaseStorage;
import com.ixridor.adformtrackingsdk.entities.FakeTrackPoint;
import com.ixridor.adformtrackingsdk.entities.Order;
import com.ixridor.adformtrackingsdk.exceptions.TrackingHandlerException;
import com.ixridor.adformtrackingsdk.persistence.PersistentStorage;
import com.ixridor.adformtrackingsdk.services.SendService;
import com.ixridor.adformtrackingsdk.services.VersionControl;
import com.ixridor.adformtrackingsdk.utils.DeviceInfo;
import com.ixridor.adformtrackingsdk.utils.Logger;
import com.ixridor.adformtrackingsdk.utils.Utils;
import com.ixridor.adformtrackingsdk.web.AdWebView;

public abstract class AbstractHandler implements AdformTrackingSdk.SdkHandler {
	public Context context;
	public AdWebView webView;
	public DatabaseStorage database;
	public SendService sendService;
	public DeviceInfo deviceInfo;
	public VersionControl versionControl;
	public boolean started = false;
	public boolean enabled = true;
	public boolean loggingEnabled = false;
	public boolean backgroundTracking = true;
	public boolean locationEnabled = true;
	public int[] trackPointIds;
	public FakeTrackPoint templatePoint = new FakeTrackPoint();
	public String appName;
	
	public final PersistentStorage storage;
	public final Handler workerHandler;
	public final Handler handler;

	public abstract void onEnabledChanged(boolean enabled);

	public abstract void onBackgroundTrackingChanged(boolean backgroundTracking);

	public abstract void onTrackingStarted() throws IllegalArgumentException;

	public abstract void onLoggingChanged(boolean loggingEnabled);

	public abstract void onLocationChanged(boolean locationEnabled);

	public AbstractHandler(Context context, AdWebView webView, DatabaseStorage database, SendService sendService, 
			DeviceInfo deviceInfo, VersionControl versionControl, PersistentStorage storage, Handler workerHandler, Handler mainHandler) {
		this.context = context;
		this.webView = webView;
		this.database = database;
		this.sendService = sendService;
		this.deviceInfo = deviceInfo;
		this.versionControl = versionControl;
		this.storage = storage;
		this.workerHandler = workerHandler;
		this.handler = mainHandler;
	}

	/**
	 * Needs trackPointIds set by startTracking. Sends one clone of the template per id, and the
	 * first clone or tracking error stops the remaining ids.
	 */
	public void sendTrackPoints(TrackPoint.TrackType trackType) {
		try {
			for (int i = 0; i < trackPointIds.length; i++) {
				FakeTrackPoint point = templatePoint.clone();
				point.setTrackPointId(trackPointIds[i]);
				point.setType(trackType);
				track(point);
			}
		} catch (CloneNotSupportedException e) {
			Logger.error("Event clone error", e);
		} catch (TrackingHandlerException e) {
			Logger.error("Tracking service error", e);
		}
	}

	@Override
	public void onPause() throws TrackingHandlerException {
		if (!enabled) {
			throw new TrackingHandlerException("Tracking service disabled.");
		}
		if (!started) {
			throw new TrackingHandlerException("Tracking service not stated. To start, use startTracking(Context, int). ");
		}
	}

	/**
	 * Enables or disables Tracking service.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// The callback fires only on a real change, while the other setters below always notify.
		if (this.enabled != enabled) {
			this.enabled = enabled;
			onEnabledChanged(enabled);
		}
	}

	/**
	 * Enables or disables background tracking. Enabled by default.
	 */
	@Override
	public void setBackgroundTracking(boolean backgroundTracking) {
		this.backgroundTracking = backgroundTracking;
		onBackgroundTrackingChanged(backgroundTracking);
	}

	/**
	 * Enables or disables logging.
	 */
	@Override
	public void setLoggingEnabled(boolean loggingEnabled) {
		this.loggingEnabled = loggingEnabled;
		onLoggingChanged(loggingEnabled);
	}

	/**
	 * Enables or disables location tracking.
	 */
	@Override
	public void setLocationEnabled(boolean locationEnabled) {
		this.locationEnabled = locationEnabled;
		onLocationChanged(locationEnabled);
	}

	/**
	 * Starts tracking service.
	 * 
	 * @param trackPointIds
	 *            trackpoint ids to be used for tracking.
	 */
	@Override
	public void startTracking(Context context, int[] trackPointIds) throws IllegalArgumentException {
		// The ids and app name are refreshed on every call, but onTrackingStarted runs once, and
		// only while enabled. A call made while disabled can still start tracking later, after
		// enabling.
		this.trackPointIds = trackPointIds;
		this.appName = deviceInfo.getAppName();
		if (!started && enabled) {
			started = true;
			onTrackingStarted();
		}
	}

	/**
	 * Attaches current context to the tracking service.
	 * 
	 * @throws TrackingHandlerException
	 *             if context is null, if tracking service is not started or not
	 *             enabled.
	 */
	@Override
	public void attachContext(Context context) throws TrackingHandlerException {
		if (context == null) {
			throw new TrackingHandlerException("Context must be provided.");
		}
		// The context is stored before the state checks, so it is replaced even when an exception
		// follows.
		this.context = context;
		if (!enabled) {
			throw new TrackingHandlerException("Tracking service disabled.");
		}
		if (!started) {
			throw new TrackingHandlerException("Tracking service not stated. To start, use startTracking(Context, int). ");
		}
	}

	@Override
	public void setOrder(Order order) {
		templatePoint.setOrder(order);
	}

	/**
	 * Tracks provided track point.
	 * 
	 * @param point
	 *            point to track.
	 * @throws TrackingHandlerException
	 *             if tracking service not started or not enabled.
	 */
	@Override
	public void track(TrackPoint point) throws TrackingHandlerException, IllegalArgumentException {
		// The base only validates and fills in a missing app name; subclasses do the sending.
		if (point == null) {
			throw new IllegalArgumentException("Provided track point has null reference!");
		}
		if (!enabled) {
			throw new TrackingHandlerException("Tracking service disabled.");
		}
		if (!started) {
			throw new TrackingHandlerException("Tracking service not stated. To start, use startTracking(Context, int). ");
		}
		// A null or empty app name on the point is replaced with the name taken from deviceInfo in
		// startTracking.
		if (Utils.isNullOrEmpty(point.getAppName())) {
			point.setAppName(appName);
		}

	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void setAppName(String appName) {
		// Sets the name on the template copied by sendTrackPoints, not the fallback name used in
		// track.
		templatePoint.setAppName(appName);	
	}

}
