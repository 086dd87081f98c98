/*
 * ButterKnife binder for WidgetCounterView. The constructor finds csb and the three image views
 * under source by id and assigns them to the view's public fields; unbind nulls the same four
 * fields. A missing id or a mismatched type makes the constructor throw, naming the field.
 */
package it.tim.mytim.features.widget.custom_view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import circle_view.CircularSeekBar;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class WidgetCounterView_ViewBinding implements Unbinder {
    public WidgetCounterView target;

    public WidgetCounterView_ViewBinding(WidgetCounterView target, View source) {
        this.target = target;

        target.csb = Utils.findRequiredViewAsType(source, R.id.csb, "field 'csb'", CircularSeekBar.class);
        target.availableIV = Utils.findRequiredViewAsType(source, R.id.iv_available, "field 'availableIV'", ImageView.class);
        target.totalIV = Utils.findRequiredViewAsType(source, R.id.iv_total, "field 'totalIV'", ImageView.class);
        target.iconIV = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iconIV'", ImageView.class);
    }

    @Override
    public void unbind() {
        WidgetCounterView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw above.
        this.target = null;

        target.csb = null;
        target.availableIV = null;
        target.totalIV = null;
        target.iconIV = null;
    }
}
