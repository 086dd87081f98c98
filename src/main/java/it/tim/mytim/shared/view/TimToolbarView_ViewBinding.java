/*
 * Assigns the six TimToolbarView child fields from a source view by id and type, and nulls them
 * all on unbind so the binding no longer references the views.
 */
package it.tim.mytim.shared.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;

public class TimToolbarView_ViewBinding implements Unbinder {
    public TimToolbarView target;

    public TimToolbarView_ViewBinding(TimToolbarView target, View source) {
        // target is stored so unbind can later clear the same view's fields.
        this.target = target;
        // Lookups run in this order, and the first missing or mistyped id throws, leaving the
        // later fields unassigned.
        target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
        target.toolbarIconLeft = Utils.findRequiredViewAsType(source, R.id.toolbar_icon_left, "field 'toolbarIconLeft'", ImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarIconRight = Utils.findRequiredViewAsType(source, R.id.toolbar_icon_right, "field 'toolbarIconRight'", ImageView.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", RelativeLayout.class);
        target.txtToolbarRight = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_right, "field 'txtToolbarRight'", TextView.class);
    }

    public void unbind() {
        TimToolbarView target = this.target;
        // Calling unbind twice throws here, because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.toolbarContainer = null;
            target.toolbarIconLeft = null;
            target.toolbarTitle = null;
            target.toolbarIconRight = null;
            target.toolbarLayout = null;
            target.txtToolbarRight = null;
        }
    }
}
