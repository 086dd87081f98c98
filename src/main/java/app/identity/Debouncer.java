package app.identity;

import android.os.Handler;

public final class Debouncer {

    public final Handler handler;
    public Runnable pending;

    public Debouncer(Handler handler) {
        this.handler = handler;
    }

    public final void post(final Runnable runnable) {
        this.pending = runnable;
        // Null clears every callback and message on this handler, including ones posted by other
        // code.
        this.handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> runIfPending(runnable), 100L);
    }

    // Runs the task only while a post is still pending, then clears it
    public final void runIfPending(Runnable runnable) {
        if (pending != null) {
            runnable.run();
            pending = null;
        }
    }
}
