/*
 * Binds the title, description, container, top view and selector of a TypeTopUpSimTabletItem,
 * using the same ids as the item's @BindView fields. Every lookup is required, so a missing id
 * throws at construction. unbind() may run once: it clears only the stored target, leaving the
 * item's fields bound, and throws IllegalStateException if called again.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class TypeTopUpSimTabletItem_ViewBinding implements Unbinder {

    public TypeTopUpSimTabletItem target;

    public TypeTopUpSimTabletItem_ViewBinding(TypeTopUpSimTabletItem target, View source) {
        this.target = target;

        target.topUpTitle = Utils.findRequiredViewAsType(source, R.id.top_up_title_tv, "field 'topUpTitle'", TextView.class);
        target.topUpDescription = Utils.findRequiredViewAsType(source, R.id.top_up_description, "field 'topUpDescription'", TextView.class);
        target.topUpContainer = Utils.findRequiredViewAsType(source, R.id.top_up_container, "field 'topUpContainer'", ConstraintLayout.class);
        // topView is looked up without a type, so any view class with id top_view is accepted.
        target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
        target.selector = Utils.findRequiredViewAsType(source, R.id.selector, "field 'selector'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
    }
}
