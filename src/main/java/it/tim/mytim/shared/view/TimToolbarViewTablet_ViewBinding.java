/*
 * Extends the toolbar binding with the tablet's extra rootToolbar field.
 */
package it.tim.mytim.shared.view;

import android.view.View;
import android.widget.Toolbar;

import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;

public class TimToolbarViewTablet_ViewBinding extends TimToolbarView_ViewBinding {
    /**
     * Kept apart from the parent's target field, which is typed as the base toolbar.
     */
    public TimToolbarViewTablet targetTablet;

    public TimToolbarViewTablet_ViewBinding(TimToolbarViewTablet target, View source) {
        super(target, source);
        this.targetTablet = target;
        target.rootToolbar = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_right, "field 'rootToolbar'", Toolbar.class);
    }

    public void unbind() {
        TimToolbarViewTablet target = this.targetTablet;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Tablet fields are cleared before delegating, and the parent then clears its own
            // target and the base fields.
            this.targetTablet = null;
            target.rootToolbar = null;
            super.unbind();
        }
    }
}
