/*
 * Binds the button of an AmountBaseView from the view with id btn, and clears that field again on
 * unbind.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class AmountBaseView_ViewBinding implements Unbinder {

    public AmountBaseView target;

    public AmountBaseView_ViewBinding(AmountBaseView target, View source) {
        this.target = target;
        // Fills the button field declared on AmountBaseView.
        target.button = Utils.findRequiredViewAsType(source, R.id.btn, "field 'button'", TimButton.class);
    }

    @Override
    public void unbind() {
        AmountBaseView target = this.target;
        // The target is nulled on the first call, so a second unbind throws instead of clearing
        // the field twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.button = null;
    }
}
