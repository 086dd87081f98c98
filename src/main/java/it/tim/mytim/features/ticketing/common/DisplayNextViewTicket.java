/*
 * Ends the first half of a card flip. When the outgoing face finishes turning, it shows or hides
 * the go-to-ticket button on the second face according to the direction flag. It then queues a
 * SwapViews task on the first face's message queue, which brings in the other face. The flag is
 * passed on to SwapViews unchanged.
 */
package it.tim.mytim.features.ticketing.common;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

/**
 * Animation listener for the first half of a ticket card flip: when it ends, it toggles the
 * go-to-ticket button and posts the swap of the two faces.
 */
public final class DisplayNextViewTicket implements Animation.AnimationListener{

    public boolean isFirstView;
    public View firstLayout;
    public View secondLayout;
    public boolean showQrCode;

    public DisplayNextViewTicket(boolean flag, View firstLayout, View secondLayout, boolean showQrCode) {
        this.isFirstView = flag;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.showQrCode = showQrCode;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
    	// Looked up on the second face; the null checks below let a layout without the button pass
    	// through.
    	final TextView ticketButton = this.secondLayout.findViewById(R.id.btn_go_to_ticket);
        if (!this.isFirstView) {
            if (ticketButton != null) {
                ticketButton.setVisibility(View.GONE);
            }
        } else {
            if (ticketButton != null) {
                ticketButton.setVisibility(View.VISIBLE);
            }
        }
        // Posting defers the face swap until this animation callback has returned.
        this.firstLayout.post(new SwapViews(this.isFirstView, this.firstLayout, this.secondLayout));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
