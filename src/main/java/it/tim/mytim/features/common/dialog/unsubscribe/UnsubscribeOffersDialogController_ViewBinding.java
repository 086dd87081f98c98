/*
 * Binds five views of the unsubscribe dialog to UnsubscribeOffersDialogController, all as required
 * views: the title text, root layout, button list, shadow view and popup layout. It also makes a
 * click on the shadow call the controller's dismissDialog. unbind nulls the five fields, then
 * removes the shadow's click listener through the reference this binding kept.
 */
package it.tim.mytim.features.common.dialog.unsubscribe;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.DebouncingOnClickListener;
import it.tim.mytim.shared.binding.ViewFinder;

public class UnsubscribeOffersDialogController_ViewBinding implements Unbinder {
    public UnsubscribeOffersDialogController target;

    /**
     * Kept here because unbind nulls target.viewShadow before it clears the listener.
     */
    public View shadowView;

    public UnsubscribeOffersDialogController_ViewBinding(final UnsubscribeOffersDialogController target, View source) {
        this.target = target;

        target.offerTitleTv = ViewFinder.findRequiredViewAsType(source, R.id.offer_title_tv, "field 'offerTitleTv'", TextView.class);
        target.root = ViewFinder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.rv = ViewFinder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        View view = ViewFinder.findRequiredView(source, R.id.view_shadow, "field 'viewShadow' and method 'dismissDialog'");
        target.viewShadow = view;
        shadowView = view;
        // DebouncingOnClickListener collapses rapid repeated taps into a single doClick, so a
        // burst of taps on the shadow leads to one dismissDialog call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.dismissDialog();
            }
        });
        target.layPopup = ViewFinder.findRequiredViewAsType(source, R.id.lay_popup, "field 'layPopup'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        UnsubscribeOffersDialogController target = this.target;
        // Throws on a second unbind, since target is already null by then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.offerTitleTv = null;
        target.root = null;
        target.rv = null;
        target.viewShadow = null;
        target.layPopup = null;

        shadowView.setOnClickListener(null);
        shadowView = null;
    }
}
