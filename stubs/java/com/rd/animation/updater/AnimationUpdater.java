// Stand-in for the animation callback holder of pageindicatorview (not served).
package com.rd.animation.updater;

import com.rd.animation.model.value.AnimationAttributes;

public class AnimationUpdater {

    public interface AnimationListener {
        void onAnimationUpdated(AnimationAttributes attributes);
    }
}
