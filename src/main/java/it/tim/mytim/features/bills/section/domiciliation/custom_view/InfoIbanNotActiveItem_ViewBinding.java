/*
 * Holds the single view binding of an InfoIbanNotActiveItem: the constructor points its desc field
 * at the TextView with id subtitle, and unbind clears it again.
 */
package it.tim.mytim.features.bills.section.domiciliation.custom_view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class InfoIbanNotActiveItem_ViewBinding implements Unbinder {
    public InfoIbanNotActiveItem boundItem;

    public InfoIbanNotActiveItem_ViewBinding(InfoIbanNotActiveItem target, View source) {
        this.boundItem = target;

        target.desc = ViewBinder.findRequiredViewAsType(source, R.id.subtitle, "field 'desc'", TextView.class);
    }

    @Override
    public void unbind() {
        // boundItem is cleared before desc, so a second unbind finds null and throws
        // IllegalStateException instead of clearing twice.
        InfoIbanNotActiveItem infoIbanNotActiveItem = this.boundItem;
        if (infoIbanNotActiveItem != null) {
            this.boundItem = null;

            infoIbanNotActiveItem.desc = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
