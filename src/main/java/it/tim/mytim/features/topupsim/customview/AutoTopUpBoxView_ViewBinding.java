/*
 * Binds the image and the two text views of an AutoTopUpBoxView from the ids img, txt_top and
 * txt_bottom, and clears all three fields on unbind. Every lookup is required, so a layout missing
 * any id fails when the binding is created.
 */
package it.tim.mytim.features.topupsim.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class AutoTopUpBoxView_ViewBinding implements Unbinder {

    public AutoTopUpBoxView target;

    public AutoTopUpBoxView_ViewBinding(AutoTopUpBoxView target, View source) {
        this.target = target;
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.txtTop = Utils.findRequiredViewAsType(source, R.id.txt_top, "field 'txtTop'", TextView.class);
        target.txtBottom = Utils.findRequiredViewAsType(source, R.id.txt_bottom, "field 'txtBottom'", TextView.class);
    }

    @Override
    public void unbind() {
        AutoTopUpBoxView target = this.target;
        // The target is nulled on the first unbind, so any later call throws rather than running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.img = null;
        target.txtTop = null;
        target.txtBottom = null;
    }
}
