/*
 * Attaches the controller's card list RecyclerView from an inflated view hierarchy and releases
 * the reference again when unbind is called.
 */
package it.tim.mytim.features.movements.sections.historytopup.billsFwa;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class FwaBillsController_ViewBinding implements Unbinder {

    public FwaBillsController target;

    public FwaBillsController_ViewBinding(FwaBillsController target, View source) {
        this.target = target;
        target.cardsRv = ViewBinder.findRequiredViewAsType(source, R.id.cards_rv, "field 'cardsRv'", RecyclerView.class);
    }

    public void unbind() {
        FwaBillsController target = this.target;
        // The first unbind nulls target, so any later call throws here instead of clearing fields
        // a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.cardsRv = null;
    }
}
