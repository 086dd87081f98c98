package it.tim.mytim.common.changehandlers;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

/** Conductor's fade change handler, under the name push/pop transitions use. */
public class TransitionOptions extends FadeChangeHandler {

    public TransitionOptions() {
    }

    public TransitionOptions(boolean removesFromViewOnPush) {
        super(removesFromViewOnPush);
    }

    public TransitionOptions(long duration) {
        super(duration);
    }

    public TransitionOptions(long duration, boolean removesFromViewOnPush) {
        super(duration, removesFromViewOnPush);
    }
}
