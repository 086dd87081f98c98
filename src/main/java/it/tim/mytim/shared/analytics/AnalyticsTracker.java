package it.tim.mytim.shared.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import it.tim.domain.models.ErrorResponse;
import it.tim.mytim.shared.utils.TrackingManager;

/** Screen and action tracking of {@link TrackingManager}, with the call shapes older screens use. */
public final class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public static AnalyticsTracker from(Context context) {
        return INSTANCE;
    }

    public void trackEvent(String action, String section) {
        TrackingManager.INSTANCE.trackActionInSection(action, section);
    }

    public void trackEvent(String action, String section, String subsection) {
        TrackingManager.INSTANCE.trackActionWithData(action, section, subsection, new HashMap<>());
    }

    public void trackEvent(String action, String section, Map<String, String> data) {
        TrackingManager.INSTANCE.dispatchAction(action, section, new HashMap<>(data));
    }

    public void trackEvent(String action, String section, String subsection, Map<String, String> data) {
        TrackingManager.INSTANCE.trackActionWithData(action, section, subsection, new HashMap<>(data));
    }

    public void trackEventWithData(String action, String section, Map<String, String> data) {
        trackEvent(action, section, data);
    }

    public void trackAction(String action, String section) {
        trackEvent(action, section);
    }

    public void trackAction(String action, String section, Map<String, String> data) {
        trackEvent(action, section, data);
    }

    public void trackState(String state, String section) {
        TrackingManager.INSTANCE.trackState(state, section);
    }

    public void trackState(String state, String section, String subsection) {
        TrackingManager.INSTANCE.trackStateWithSubsection(state, section, subsection);
    }

    public void trackState(String state, String section, Map<String, String> data) {
        TrackingManager.INSTANCE.dispatchState(state, section, new HashMap<>(data));
    }

    public void trackPage(String state, String section) {
        trackState(state, section);
    }

    public void trackPage(String state, String section, String subsection) {
        trackState(state, section, subsection);
    }

    public void trackScreen(String state, String section) {
        trackState(state, section);
    }

    public void trackError(ErrorResponse error) {
        TrackingManager.INSTANCE.trackError(error);
    }
}
