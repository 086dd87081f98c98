/*
 * Binds a TitleCellView's title text and its top and bottom dividers from a source view, and
 * clears them on unbind.
 */
package it.tim.mytim.shared.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;

public class TitleCellView_ViewBinding implements Unbinder {
    public TitleCellView target;

    public TitleCellView_ViewBinding(TitleCellView target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Dividers are bound as plain View with findRequiredView, so only their presence is
        // checked, not their type.
        target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
        target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    }

    public void unbind() {
        TitleCellView target = this.target;
        // Unbind works only once: after the first call target is null and any further call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvTitle = null;
            target.dividerTop = null;
            target.dividerBottom = null;
        }
    }
}
