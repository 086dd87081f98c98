/*
 * Binds five child views of a LineCellItemView by resource id: the key and value text views for
 * the line and expiry entries, and an info image. unbind nulls them again. The target field is
 * cleared first, so a second unbind throws IllegalStateException instead of clearing the fields
 * twice.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class LineCellItemView_ViewBinding implements Unbinder {
    public LineCellItemView target;

    public LineCellItemView_ViewBinding(LineCellItemView target, View view) {
        this.target = target;
        target.lineValueTv = ViewBinder.findRequiredViewAsType(view, R.id.line_value_tv, "field 'lineValueTv'", TextView.class);
        target.expireValueTv = ViewBinder.findRequiredViewAsType(view, R.id.expire_value_tv, "field 'expireValueTv'", TextView.class);
        // The field name and the layout id differ here: infoDeactivatioSim is looked up through
        // imageView2. Renaming that id in the layout means changing this line and the matching
        // null assignment in unbind.
        target.infoDeactivatioSim = ViewBinder.findRequiredViewAsType(view, R.id.imageView2, "field 'infoDeactivatioSim'", ImageView.class);
        target.lineKeyTv = ViewBinder.findRequiredViewAsType(view, R.id.line_key_tv, "field 'lineKeyTv'", TextView.class);
        target.expireKeyTv = ViewBinder.findRequiredViewAsType(view, R.id.expire_key_tv, "field 'expireKeyTv'", TextView.class);
    }

    @Override
    public void unbind() {
        LineCellItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lineValueTv = null;
        target.expireValueTv = null;
        target.infoDeactivatioSim = null;
        target.lineKeyTv = null;
        target.expireKeyTv = null;
    }
}
