/*
 * Binds the two buttons of UnsubscribeOfferBtnTabletItemView as required views from the source
 * view and clears them on unbind. The binding holds the row as target until then.
 */
package it.tim.mytim.features.common.dialog.unsubscribe;

import android.view.View;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewFinder;

public class UnsubscribeOfferBtnTabletItemView_ViewBinding implements Unbinder {
    public UnsubscribeOfferBtnTabletItemView target;

    public UnsubscribeOfferBtnTabletItemView_ViewBinding(UnsubscribeOfferBtnTabletItemView target, View source) {
        this.target = target;

        target.btnBlue = ViewFinder.findRequiredViewAsType(source, R.id.btn_blue, "field 'btnBlue'", TimButton.class);
        target.btnWhite = ViewFinder.findRequiredViewAsType(source, R.id.btn_white, "field 'btnWhite'", TimButton.class);
    }

    @Override
    public void unbind() {
        UnsubscribeOfferBtnTabletItemView target = this.target;
        // Guards against a repeated unbind: target is null after the first call, so the second
        // call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBlue = null;
        target.btnWhite = null;
    }
}
