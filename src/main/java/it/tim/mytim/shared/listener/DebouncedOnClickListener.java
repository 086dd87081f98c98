package it.tim.mytim.shared.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Custom implementation of an onClick {@link android.view.View.OnClickListener}
 * with the ability to reduce the number of multiple clicks.
 **/
public class DebouncedOnClickListener implements View.OnClickListener {
    public final long minimumIntervalMsec;
    /**
     * One timestamp is shared by every debounced listener, so a click on any of them blocks all
     * the others for the interval.
     */
    public LastClickMap lastClickMap = LastClickMap.getInstance();
    public onDebouncedClick callback;

    public DebouncedOnClickListener(onDebouncedClick callback) {
        this(400, callback);
    }

    /**
     * Constructs a new {@link DebouncedOnClickListener} with the given minimum time interval
     * between two consecutive valid clicks.
     *
     * @param minimumIntervalMsec the minimum allowed time (ms) between two consecutive valid clicks
     */
    public DebouncedOnClickListener(long minimumIntervalMsec, onDebouncedClick callback) {
        this.minimumIntervalMsec = minimumIntervalMsec;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        final Long previousClickTimestamp = lastClickMap.getLastClick();
        if (previousClickTimestamp == null) {
            // A null timestamp makes every click be ignored.
            return;
        }
        long currentTimestamp = SystemClock.elapsedRealtime();

        // A view that is not clickable always passes, whatever the interval.
        if (currentTimestamp - previousClickTimestamp >= minimumIntervalMsec || !v.isClickable()) {
            callback.onDebouncedClicked(v);
            lastClickMap.setLastClick(SystemClock.elapsedRealtime());
        }
    }

    public static class LastClickMap {
        public static LastClickMap instance;

        public static LastClickMap getInstance() {
            if (instance == null)
                instance = new LastClickMap();

            return instance;
        }

        public Long lastClick = SystemClock.uptimeMillis();

        private LastClickMap() {

        }

        public Long getLastClick() {
            return lastClick;
        }

        public void setLastClick(Long timestamp) {
            lastClick = timestamp;
        }
    }

    public interface onDebouncedClick {
        void onDebouncedClicked(View v);
    }
}
