/*
 * Binds the number text view of a LastNumberView from the id tv_number, failing if it is absent,
 * and clears the field on unbind.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class LastNumberView_ViewBinding implements Unbinder {

    public LastNumberView target;

    public LastNumberView_ViewBinding(LastNumberView target, View source) {
        this.target = target;
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        LastNumberView target = this.target;
        // A second unbind throws because the first one already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvNumber = null;
    }
}
