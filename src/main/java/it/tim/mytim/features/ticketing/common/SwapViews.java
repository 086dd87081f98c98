/*
 * Runs as the second half of a card flip, posted once the first half ends. It hides the face that
 * was showing, then shows, raises and focuses the other face. It then turns that face from edge-on
 * back to flat. With the flag true the second view comes in from -90 degrees; otherwise the first
 * view comes in from 90 degrees.
 */
package it.tim.mytim.features.ticketing.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * Swaps the visible face of a ticket card and runs the second half of the flip animation
 * on the face that becomes visible.
 */
public final class SwapViews implements Runnable {

    public boolean isFirstView;
    public View firstView;
    public View secondView;

    public SwapViews(boolean isFirstView, View firstView, View secondView) {
        this.isFirstView = isFirstView;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void run() {
        // Both branches pivot on the first view's size; for example, a 300 by 200 view turns about
        // (150, 100).
        float centerX = this.firstView.getWidth() / 2.0f;
        float centerY = this.firstView.getHeight() / 2.0f;
        final Animation rotation;
        if (this.isFirstView) {
            this.firstView.setVisibility(View.INVISIBLE);
            this.secondView.setVisibility(View.VISIBLE);
            this.secondView.bringToFront();
            this.secondView.requestFocus();
            rotation = new Flip3DAnimation(this.firstView, -90, 0, centerX, centerY);
        } else {
            this.secondView.setVisibility(View.INVISIBLE);
            this.firstView.setVisibility(View.VISIBLE);
            this.firstView.bringToFront();
            this.firstView.requestFocus();
            rotation = new Flip3DAnimation(this.secondView, 90, 0, centerX, centerY);
        }
        rotation.setDuration(400);
        rotation.setFillEnabled(true);
        // Fill after holds the card at 0 degrees once the animation ends.
        rotation.setFillAfter(true);
        rotation.setZAdjustment(Animation.ZORDER_TOP);
        // Decelerating here mirrors the accelerating first half, and the 400 ms duration matches
        // it.
        rotation.setInterpolator(new DecelerateInterpolator());
        if (this.isFirstView) {
            this.secondView.startAnimation(rotation);
        } else {
            this.firstView.startAnimation(rotation);
        }
    }
}
