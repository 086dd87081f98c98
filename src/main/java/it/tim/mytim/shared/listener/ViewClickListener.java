package it.tim.mytim.shared.listener;

import android.view.View;

/** A {@link DebouncedOnClickListener} taking its interval (ms) and callback in the shape callers use. */
public class ViewClickListener extends DebouncedOnClickListener {

    public ViewClickListener(OnDebouncedClickListener listener) {
        super(listener::onDebouncedClick);
    }

    public ViewClickListener(int minimumIntervalMsec, OnDebouncedClickListener listener) {
        super(minimumIntervalMsec, listener::onDebouncedClick);
    }

    public interface OnDebouncedClickListener {
        void onDebouncedClick(View view);
    }
}
