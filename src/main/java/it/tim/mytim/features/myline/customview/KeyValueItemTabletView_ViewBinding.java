/*
 * Extends the key-value binding with the tablet's selector view. The constructor lets the parent
 * bind its fields first, then binds selector. unbind clears selector and then calls the parent
 * unbind. It keeps its own reference in target20, so the parent's target field stays set for the
 * parent's own once-only check.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.widget.RelativeLayout;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class KeyValueItemTabletView_ViewBinding extends KeyValueItemView_ViewBinding {
    public KeyValueItemTabletView target20;

    public KeyValueItemTabletView_ViewBinding(KeyValueItemTabletView target, View source) {
        super(target, source);

        target20 = target;

        target.selector = ViewBinder.findRequiredViewAsType(source, R.id.selector, "field 'selector'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        KeyValueItemTabletView target = target20;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target20 = null;

        target.selector = null;

        super.unbind();
    }
}
