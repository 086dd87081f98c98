/*
 * Finds the tv_name and tv_number TextViews in the source view and assigns them to the target.
 * Construction throws if either is missing or of another type. unbind() can run once: it drops
 * only this reference, leaving the target's fields set, and a second call throws
 * IllegalStateException.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class NumberNameView_ViewBinding implements Unbinder {

    public NumberNameView target;

    public NumberNameView_ViewBinding(NumberNameView target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
    }
}
